/*
 * Sets up shared state before login: local storage first, then the server host. initBeforeLogin
 * must run before ServiceManager builds its Retrofit, because that reads AppEnvConstants.host.
 */
package com.galmetra.android.defaults.app.business.init;

import android.content.Context;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

/**
 * 初始化中心
 */
public class InitCenter {

    /**
     * 登录前的初始化：本地存储和服务端地址
     */
    public static void initBeforeLogin(Context context) {
        TbcSharedpreferences.init(context);
        AppEnvConstants.host = context.getString(R.string.app_host);
    }
}
