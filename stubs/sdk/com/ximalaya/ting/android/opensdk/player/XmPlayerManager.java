/*
 * Stand-in for the audio SDK's player (com.ximalaya.ting.android.opensdk), a device this build
 * can't have.
 */
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

public class XmPlayerManager {

    private static XmPlayerManager sInstance;
    private XmPlayListControl.PlayMode mPlayMode;

    public interface IConnectListener {
        void onConnected();
    }

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XmPlayerManager();
        }
        return sInstance;
    }

    public void init() {
    }

    public void setOnConnectedListerner(IConnectListener listener) {
        listener.onConnected();
    }

    public void setPlayMode(XmPlayListControl.PlayMode playMode) {
        mPlayMode = playMode;
    }
}
