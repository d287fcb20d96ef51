/*
 * Stand-in for the live video service SDK (com.vhall.business): a room's chat. A message sent in a
 * room reaches every chat connection of that room in this process, on the main thread.
 */
package com.vhall.business;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatServer {

    public interface Callback {
        void onChatMessageReceived(String message);
    }

    private static final Map<String, List<ChatServer>> sRooms = new ConcurrentHashMap<>();
    private final Callback mCallback;
    private final String mRoomId;

    public ChatServer(String roomId, Callback callback) {
        mRoomId = roomId;
        mCallback = callback;
        sRooms.computeIfAbsent(roomId, id -> new CopyOnWriteArrayList<ChatServer>()).add(this);
    }

    public void sendChat(final String message) {
        for (final ChatServer member : sRooms.get(mRoomId)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    member.mCallback.onChatMessageReceived(message);
                }
            });
        }
    }
}
