/*
 * Asks the live service whether the user may create an activity. The Boolean answer or the
 * converted error goes to VHallLiveMainPresenter. The call runs on the schedulers from
 * RxJavaUtil.applySchedulers, and the subscription is kept in the base model's mSubscription.
 */
package com.galmetra.android.defaults.live.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.live.api.VHallLiveService;
import com.galmetra.android.defaults.live.presenter.VHallLiveMainPresenter;

import rx.Observer;

public class VHallLiveMainModel extends BaseMVPModel {

    private VHallLiveMainPresenter mVHallLiveMainPresenter;

    public VHallLiveMainModel(VHallLiveMainPresenter vHallLiveMainPresenter) {
        this.mVHallLiveMainPresenter = vHallLiveMainPresenter;
    }

    public void canCreateActivity(String userId, String corpCode) {
        VHallLiveService service = ServiceManager.getService(VHallLiveService.class);
        // A second call replaces the stored subscription with the new one.
        mSubscription = service.canCreateActivity(userId, corpCode)
                .compose(RxJavaUtil.<Boolean>applySchedulers())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or server errors reach the presenter as AppErrorInfo rather than
                        // a raw Throwable.
                        mVHallLiveMainPresenter.canCreateActivityFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(Boolean enable) {
                        // The boxed Boolean is passed on unchanged, so a null answer would reach
                        // the view as null.
                        mVHallLiveMainPresenter.canCreateActivitySuccess(enable);
                    }
                });
    }
}
