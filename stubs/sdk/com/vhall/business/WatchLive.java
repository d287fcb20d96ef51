/*
 * Stand-in for the live video service SDK (com.vhall.business): a viewer's player for a room, which
 * keeps whether it plays. No stream here.
 */
package com.vhall.business;

public class WatchLive {

    private boolean mPlaying;

    public WatchLive(String roomId, String nickName, String vhallUserId) {
    }

    public void start() {
        mPlaying = true;
    }

    public void stop() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }
}
