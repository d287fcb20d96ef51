/*
 * Stand-in for the live video service SDK (com.vhall.business): a room's broadcast, which keeps its
 * room and whether it is on. No camera or stream here.
 */
package com.vhall.business;

public class Broadcast {

    private final String mRoomId;
    private final String mToken;
    private final int mVideoBitrate;
    private final int mFrameRate;
    private boolean mBroadcasting;

    public Broadcast(String roomId, String token, int videoBitrate, int frameRate) {
        mRoomId = roomId;
        mToken = token;
        mVideoBitrate = videoBitrate;
        mFrameRate = frameRate;
    }

    public void start() {
        mBroadcasting = true;
    }

    public void stop() {
        mBroadcasting = false;
    }

    public boolean isBroadcasting() {
        return mBroadcasting;
    }
}
