/*
 * Drives the create-live screen. createLiveActivity shows progress and hands the work to
 * CreateLiveModel. The model calls back createLiveActivitySuccess or createLiveActivityFailed, and
 * both hide the progress before either starting the live or showing the error.
 */
package com.galmetra.android.defaults.live.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.live.domain.VHallActivityInfo;
import com.galmetra.android.defaults.live.model.CreateLiveModel;
import com.galmetra.android.defaults.live.view.CreateLiveView;

public class CreateLivePresenter extends BaseMVPPresenter<CreateLiveView, CreateLiveModel> {

    public CreateLivePresenter(CreateLiveView createLiveView) {
        this.attachView(createLiveView);
    }

    @Override
    protected CreateLiveModel initModel() {
        // Passing this lets the model call the success and failure methods below.
        return new CreateLiveModel(this);
    }

    /**
     * 上传封面、获取直播凭证、创建直播
     */
    public void createLiveActivity(String coverPath, String userId, String corpCode, VHallActivityInfo vHallActivityInfo,
                                   String appKey, String secretKey) {
        // Progress is shown before the model starts so it is visible during the upload, token and
        // create steps.
        mView.showProgress();
        mModel.createLiveActivity(coverPath, userId, corpCode, vHallActivityInfo, appKey, secretKey);
    }

    public void createLiveActivitySuccess(VHallActivityInfo vHallActivityInfo) {
        // Progress is hidden before the view moves on to the live.
        mView.hideProgress();
        mView.startLive(vHallActivityInfo);
    }

    public void createLiveActivityFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }
}
