/*
 * Stand-in for the X5 web core SDK (com.tencent.smtt.sdk), which this build can't have: the core is
 * "loaded" at once and the callbacks come on the main thread.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    private static boolean sCoreInited;

    public interface PreInitCallback {
        void onViewInitFinished();

        void onCoreInitFinished();
    }

    public static boolean isTbsCoreInited() {
        return sCoreInited;
    }

    public static void preInit(Context context, final PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sCoreInited = true;
                callback.onCoreInitFinished();
                callback.onViewInitFinished();
            }
        });
    }
}
