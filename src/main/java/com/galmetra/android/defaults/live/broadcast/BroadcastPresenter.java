/*
 * Connects the broadcast screen and the chat screen to one live room. The constructor builds a
 * Broadcast and a ChatServer from the same Param room id, then registers itself on both fragments.
 * The fragments call switchBroadcast and sendChat. Incoming chat arrives through the ChatServer
 * callback and is passed on to the chat fragment.
 */
package com.galmetra.android.defaults.live.broadcast;

import com.galmetra.android.defaults.live.ui.BroadcastChatFragment;
import com.galmetra.android.defaults.live.vhall.Param;
import com.vhall.business.Broadcast;
import com.vhall.business.ChatServer;

/**
 * 把直播画面和聊天两个界面接到直播服务的房间上
 */
public class BroadcastPresenter implements ChatServer.Callback {

    private BroadcastFragment mBroadcastView;
    private BroadcastChatFragment mChatView;
    private Broadcast mBroadcast;
    private ChatServer mChatServer;

    public BroadcastPresenter(Param param, BroadcastFragment broadcastView, BroadcastChatFragment chatView) {
        this.mBroadcastView = broadcastView;
        this.mChatView = chatView;
        // Stream quality comes from the Param's videoBitrate and frameRate. The token is the
        // credential for starting a broadcast.
        mBroadcast = new Broadcast(param.id, param.token, param.videoBitrate, param.frameRate);
        // Passing this makes onChatMessageReceived the receiver for the room's messages.
        mChatServer = new ChatServer(param.id, this);
        broadcastView.setPresenter(this);
        chatView.setPresenter(this);
    }

    public boolean isBroadcasting() {
        return mBroadcast.isBroadcasting();
    }

    /**
     * 开始或结束直播
     */
    public void switchBroadcast() {
        if (mBroadcast.isBroadcasting()) {
            mBroadcast.stop();
        } else {
            mBroadcast.start();
        }
        // The state is read again after start or stop rather than assumed flipped, so the button
        // always shows what the Broadcast reports.
        mBroadcastView.showBroadcasting(mBroadcast.isBroadcasting());
    }

    public void sendChat(String text) {
        mChatServer.sendChat(text);
    }

    @Override
    public void onChatMessageReceived(String message) {
        mChatView.showChatMessage(message);
    }
}
