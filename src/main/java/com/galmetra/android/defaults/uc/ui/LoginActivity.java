/*
 * Login form screen. It wires the company code, login name and password fields and the login
 * button, and on click hands the values to LoginPresenter. Progress and error display come from
 * the inherited view methods. A successful login only finishes this activity.
 */
package com.galmetra.android.defaults.uc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.uc.presenter.LoginPresenter;
import com.galmetra.android.defaults.uc.view.LoginView;

/**
 * 登录页：企业编号、用户名、密码
 */
public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginView {

    private EditText mCorpCodeEditText;
    private EditText mLoginNameEditText;
    private EditText mPassWordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        mCorpCodeEditText = (EditText) findViewById(R.id.login_corp_code);
        mLoginNameEditText = (EditText) findViewById(R.id.login_name);
        mPassWordEditText = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The company code and login name are trimmed, but the password is sent exactly as
                // typed, so leading or trailing spaces stay part of it.
                mPresenter.login(mCorpCodeEditText.getText().toString().trim(),
                        mLoginNameEditText.getText().toString().trim(),
                        mPassWordEditText.getText().toString());
            }
        });
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void loginSuccess() {
        finish();
    }
}
