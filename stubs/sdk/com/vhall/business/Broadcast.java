/*
 * Stand-in for the live video service SDK (com.vhall.business): a room's broadcast, which keeps
 * whether it is on. No camera or stream here.
 */
package com.vhall.business;

public class Broadcast {

    private boolean mBroadcasting;

    public Broadcast(String roomId, String token, int videoBitrate, int frameRate) {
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
