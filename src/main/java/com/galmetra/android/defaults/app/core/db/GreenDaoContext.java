/*
 * Wraps the application instance so callers get an application-scoped Context from a no-argument
 * constructor; the application must already exist.
 */
package com.galmetra.android.defaults.app.core.db;

import android.content.ContextWrapper;

import com.galmetra.android.defaults.MainApplication;

/**
 * 交给下载器和数据库使用的 Context，包装全局 Application
 */
public class GreenDaoContext extends ContextWrapper {

    public GreenDaoContext() {
        super(MainApplication.getInstance());
    }
}
