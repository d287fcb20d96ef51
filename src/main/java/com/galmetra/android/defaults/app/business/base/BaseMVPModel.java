/*
 * Holds at most one RxJava subscription; detachModel cancels it if it is still active and
 * otherwise does nothing.
 */
package com.galmetra.android.defaults.app.business.base;

import rx.Subscription;

/**
 * MVP 中 Model 的基类，解绑时取消未完成的请求
 */
public class BaseMVPModel {

    protected Subscription mSubscription;

    protected void detachModel() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
