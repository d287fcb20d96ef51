/*
 * Records an analytics event by id through MobclickAgent.onEvent, using the Context given at
 * construction.
 */
package com.galmetra.android.defaults.live.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 直播模块的友盟事件统计
 */
public class UmengStatistics {

    private Context mContext;

    public UmengStatistics(Context context) {
        this.mContext = context;
    }

    public void recordEvent(String eventId) {
        MobclickAgent.onEvent(mContext, eventId);
    }
}
