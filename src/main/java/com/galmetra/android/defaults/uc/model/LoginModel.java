/*
 * Runs the login request for LoginPresenter and reports the outcome back to it. The Retrofit call
 * goes through the schedulers that RxJavaUtil supplies. On success, it stores the user with an
 * encrypted password, sets the session id, turns on the auto_login flag, and only then tells the
 * presenter. Any error is converted to AppErrorInfo and passed to loginFailed.
 */
package com.galmetra.android.defaults.uc.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.presenter.LoginPresenter;
import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import rx.Observer;

public class LoginModel extends BaseMVPModel {

    private LoginPresenter mLoginPresenter;

    public LoginModel(LoginPresenter loginPresenter) {
        this.mLoginPresenter = loginPresenter;
    }

    /**
     * 登录成功后保存用户（密码用 MainActivity 解密时的同一密钥加密）、会话和自动登录标记
     */
    public void login(String corpCode, String loginName, final String passWord) {
        UcService ucService = ServiceManager.getService(UcService.class);
        // Keeps the subscription in the inherited mSubscription field. Calling login again
        // overwrites the earlier reference.
        mSubscription = ucService.login(corpCode, loginName, passWord)
                .compose(RxJavaUtil.<UserInfo>applySchedulers())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoginPresenter.loginFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        // The password the user typed replaces whatever the server returned.
                        // DesEncrypt.encrypt gives null if encryption throws.
                        userInfo.setPassword(DesEncrypt.encrypt(passWord, "DES_KEY_PLACEHOLDER"));
                        MainApplication.setUserInfo(userInfo);
                        MainApplication.setSessionId(userInfo.getSessionId());
                        TbcSharedpreferences.save("auto_login", true);
                        // Called last, so the screen finishes only after the user, session and
                        // flag are saved.
                        mLoginPresenter.loginSuccess();
                    }
                });
    }
}
