/*
 * Logs in straight away with the corpCode, loginName and passWord extras it was started with. On
 * success it just finishes. On failure it shows the error through the base view, then opens
 * LoginActivity and finishes, so the user ends up on the form.
 */
package com.galmetra.android.defaults.uc.ui;

import android.content.Intent;
import android.os.Bundle;

import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.uc.presenter.LoginPresenter;
import com.galmetra.android.defaults.uc.view.LoginView;

/**
 * 欢迎页：用 MainActivity 传来的账号自动登录，失败时转到登录页
 */
public class WelcomeActivity extends BaseMVPActivity<LoginPresenter> implements LoginView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mPresenter.login(intent.getStringExtra("corpCode"), intent.getStringExtra("loginName"),
                intent.getStringExtra("passWord"));
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void loginSuccess() {
        finish();
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        super.showErrorMessage(appErrorInfo);
        Intent intent = new Intent(this, LoginActivity.class);
        // Passing on messageType and messageValue lets the message that came with the start intent
        // still reach the login screen.
        intent.putExtra("messageType", getIntent().getStringExtra("messageType"));
        intent.putExtra("messageValue", getIntent().getStringExtra("messageValue"));
        startActivity(intent);
        finish();
    }
}
