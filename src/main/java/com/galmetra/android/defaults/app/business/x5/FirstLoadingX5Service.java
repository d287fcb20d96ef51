/*
 * A started service that warms up the X5 browser core in the background and stops itself once core
 * initialization reports that it has finished.
 */
package com.galmetra.android.defaults.app.business.x5;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 后台预加载 X5 内核，加载完成后自行停止
 */
public class FirstLoadingX5Service extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        QbSdk.preInit(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished() {
            }

            @Override
            public void onCoreInitFinished() {
                stopSelf();
            }
        });
        // The service is not restarted if the system kills it; the preload runs again only when
        // the service is next started.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
