/*
 * Replacement for the audio content service SDK (com.ximalaya.ting.android.opensdk), which is not
 * served.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;

public class CommonRequest {

    private static final CommonRequest sInstance = new CommonRequest();
    private String mAppSecret;
    private String mAppKey;
    private String mPackId;

    public static CommonRequest getInstanse() {
        return sInstance;
    }

    public void init(Context context, String appSecret) {
        mAppSecret = appSecret;
    }

    public void setAppkey(String appKey) {
        mAppKey = appKey;
    }

    public void setPackid(String packId) {
        mPackId = packId;
    }
}
