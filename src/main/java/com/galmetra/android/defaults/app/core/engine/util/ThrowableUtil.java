/*
 * Maps any Throwable to an AppErrorInfo for display.
 */
package com.galmetra.android.defaults.app.core.engine.util;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

import retrofit2.HttpException;

/**
 * 异常转换工具
 */
public class ThrowableUtil {

    /**
     * 服务端拒绝时取其返回的说明，其它异常取异常信息
     */
    public static AppErrorInfo throwableToAppErrorInfo(Throwable e) {
        AppErrorInfo errorInfo = new AppErrorInfo();
        String cause = e.getMessage();
        if (e instanceof HttpException) {
            try {
                // For HTTP errors the server's error body replaces the message; if reading it
                // fails for any reason, the exception's own message is kept.
                cause = ((HttpException) e).response().errorBody().string();
            } catch (Exception ignored) {
            }
        }
        errorInfo.setCause(cause);
        return errorInfo;
    }
}
