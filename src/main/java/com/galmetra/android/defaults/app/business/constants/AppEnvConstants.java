package com.galmetra.android.defaults.app.business.constants;

/**
 * App 运行环境常量
 */
public class AppEnvConstants {

    /**
     * 服务端地址（host:port），启动时由 InitCenter 从字符串资源 app_host 读取
     */
    public static String host;
}
