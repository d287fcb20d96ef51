/*
 * Sits between LoginView and LoginModel. login shows the progress indicator, then starts the
 * model's request. The model calls back loginSuccess or loginFailed, and both hide the progress
 * indicator before telling the view. initModel passes this presenter to the model so it can make
 * those callbacks.
 */
package com.galmetra.android.defaults.uc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.uc.model.LoginModel;
import com.galmetra.android.defaults.uc.view.LoginView;

public class LoginPresenter extends BaseMVPPresenter<LoginView, LoginModel> {

    public LoginPresenter(LoginView loginView) {
        this.attachView(loginView);
    }

    @Override
    protected LoginModel initModel() {
        return new LoginModel(this);
    }

    public void login(String corpCode, String loginName, String passWord) {
        mView.showProgress();
        mModel.login(corpCode, loginName, passWord);
    }

    public void loginSuccess() {
        mView.hideProgress();
        mView.loginSuccess();
    }

    public void loginFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }
}
