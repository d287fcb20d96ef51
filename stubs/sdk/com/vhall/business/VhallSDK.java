/*
 * Stand-in for the live video service SDK (com.vhall.business), which is not served: login answers
 * an id derived from the user, or an error for a blank user, on the main thread.
 */
package com.vhall.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class VhallSDK {

    private static final VhallSDK sInstance = new VhallSDK();

    public interface LoginResponseParamCallback {
        void onSuccess(String vhallId, String imToken);

        void onError(int code, String error);
    }

    public static void init(Context context, String appKey, String secretKey) {
    }

    public static VhallSDK getInstance() {
        return sInstance;
    }

    public void login(final String userId, String password, final LoginResponseParamCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (userId == null || userId.trim().isEmpty()) {
                    callback.onError(401, "user id is blank");
                } else {
                    callback.onSuccess("vhall_" + userId, UUID.randomUUID().toString());
                }
            }
        });
    }
}
