/*
 * Stand-in for the live video service SDK (com.vhall.business): a viewer's player for a room, which
 * keeps its room and whether it plays. No stream here.
 */
package com.vhall.business;

public class WatchLive {

    private final String mRoomId;
    private final String mNickName;
    private final String mVhallUserId;
    private boolean mPlaying;

    public WatchLive(String roomId, String nickName, String vhallUserId) {
        mRoomId = roomId;
        mNickName = nickName;
        mVhallUserId = vhallUserId;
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
