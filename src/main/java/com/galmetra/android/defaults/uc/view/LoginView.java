package com.galmetra.android.defaults.uc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 登录页（表单登录和自动登录）
 */
public interface LoginView extends BaseMVPView {

    /**
     * 登录成功，用户和会话已保存
     */
    void loginSuccess();
}
