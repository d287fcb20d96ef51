/*
 * Creates a live activity in three dependent network steps chained with RxJava flatMap. First it
 * uploads the cover and keeps its URL as the poster, then it fetches an access token, then it
 * creates the activity. The token is copied onto the created activity, and the result or error
 * goes to CreateLivePresenter on the schedulers chosen by RxJavaUtil.applySchedulers. Each step
 * starts only after the previous one emits.
 */
package com.galmetra.android.defaults.live.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.live.api.VHallLiveService;
import com.galmetra.android.defaults.live.domain.VHallActivityInfo;
import com.galmetra.android.defaults.live.presenter.CreateLivePresenter;
import com.galmetra.android.defaults.me.util.MeUtil;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class CreateLiveModel extends BaseMVPModel {

    private CreateLivePresenter mCreateLivePresenter;

    public CreateLiveModel(CreateLivePresenter createLivePresenter) {
        this.mCreateLivePresenter = createLivePresenter;
    }

    /**
     * 封面上传后的地址作为海报，再取直播凭证，最后创建直播；创建好的直播带上凭证交给 Presenter
     */
    public void createLiveActivity(String coverPath, final String userId, final String corpCode,
                                   final VHallActivityInfo vHallActivityInfo, final String appKey, final String secretKey) {
        final VHallLiveService service = ServiceManager.getService(VHallLiveService.class);
        // The subscription is stored in the base model's mSubscription, which replaces any earlier
        // one.
        mSubscription = new MeUtil().getFileServerPath(coverPath)
                .flatMap(new Func1<List<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<String> coverUrlList) {
                        // Only the first returned URL is used. An empty list throws here, and
                        // RxJava routes that to onError below.
                        vHallActivityInfo.setPosterUrl(coverUrlList.get(0));
                        // The poster has already been written into vHallActivityInfo, so the
                        // object passed to createActivity includes it.
                        return service.getAccessTokenStr(corpCode, appKey, secretKey);
                    }
                })
                .flatMap(new Func1<String, Observable<VHallActivityInfo>>() {
                    @Override
                    public Observable<VHallActivityInfo> call(final String accessToken) {
                        // The token from the previous step is reachable only through this closure,
                        // so the map below copies it onto the created activity.
                        return service.createActivity(vHallActivityInfo, userId, corpCode)
                                .map(new Func1<VHallActivityInfo, VHallActivityInfo>() {
                                    @Override
                                    public VHallActivityInfo call(VHallActivityInfo created) {
                                        created.setAccessToken(accessToken);
                                        return created;
                                    }
                                });
                    }
                })
                .compose(RxJavaUtil.<VHallActivityInfo>applySchedulers())
                .subscribe(new Observer<VHallActivityInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in any of the three steps lands here, converted to
                        // AppErrorInfo for the presenter.
                        mCreateLivePresenter.createLiveActivityFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(VHallActivityInfo created) {
                        // Receives the created activity with its access token already attached.
                        mCreateLivePresenter.createLiveActivitySuccess(created);
                    }
                });
    }
}
