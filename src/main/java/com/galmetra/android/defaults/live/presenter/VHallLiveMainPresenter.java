/*
 * Drives the live list page. loadData asks the model whether the user may create an activity, and
 * the answer toggles the create button on the view. A failure shows the error message instead.
 */
package com.galmetra.android.defaults.live.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.live.model.VHallLiveMainModel;
import com.galmetra.android.defaults.live.view.VHallLiveMainView;

public class VHallLiveMainPresenter extends BaseMVPPresenter<VHallLiveMainView, VHallLiveMainModel> {

    public VHallLiveMainPresenter(VHallLiveMainView vHallLiveMainView) {
        this.attachView(vHallLiveMainView);
    }

    @Override
    protected VHallLiveMainModel initModel() {
        // The model is given this presenter so it can call back with the permission result or the
        // error.
        return new VHallLiveMainModel(this);
    }

    public void loadData(String userId, String corpCode) {
        mModel.canCreateActivity(userId, corpCode);
    }

    public void canCreateActivitySuccess(Boolean enable) {
        // The view decides how to show or hide the button from this flag.
        mView.showCreateActivityBtn(enable);
    }

    public void canCreateActivityFailed(AppErrorInfo appErrorInfo) {
        mView.showErrorMessage(appErrorInfo);
    }
}
