/*
 * Carries the failure text that screens show to users through showErrorMessage.
 */
package com.galmetra.android.defaults.app.business.domain;

/**
 * 接口调用失败的信息
 */
public class AppErrorInfo {

    private String cause;

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }
}
