/*
 * Replacement for the audio content service SDK (com.ximalaya.ting.android.opensdk): a sound the
 * player can play.
 */
package com.ximalaya.ting.android.opensdk.model;

public class PlayableModel {

    protected long dataId;
    protected int lastPlayedMills;

    public long getDataId() {
        return dataId;
    }

    public int getLastPlayedMills() {
        return lastPlayedMills;
    }

    public void setLastPlayedMills(int lastPlayedMills) {
        this.lastPlayedMills = lastPlayedMills;
    }
}
