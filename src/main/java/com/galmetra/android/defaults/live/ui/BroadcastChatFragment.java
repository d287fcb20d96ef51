/*
 * Chat panel of a live room. It appends each message the presenter delivers and sends typed text
 * through BroadcastPresenter.sendChat. The presenter must be set through setPresenter before the
 * send button is pressed.
 */
package com.galmetra.android.defaults.live.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.live.broadcast.BroadcastPresenter;

/**
 * 直播间聊天：显示房间的消息，发送一条消息
 */
public class BroadcastChatFragment extends Fragment {

    private BroadcastPresenter mPresenter;
    private TextView mMessagesTextView;

    public static BroadcastChatFragment newInstance(int type) {
        return new BroadcastChatFragment();
    }

    public void setPresenter(BroadcastPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.broadcast_chat_fragment, container, false);
        mMessagesTextView = (TextView) view.findViewById(R.id.chat_messages);
        final EditText inputEditText = (EditText) view.findViewById(R.id.chat_input);
        view.findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed before the check, so whitespace-only text is treated as empty
                // and nothing is sent.
                String text = inputEditText.getText().toString().trim();
                if (!text.isEmpty()) {
                    mPresenter.sendChat(text);
                    // The box is cleared only after a send, so rejected input stays where it was.
                    inputEditText.setText("");
                }
            }
        });
        return view;
    }

    public void showChatMessage(String message) {
        // Messages build up oldest first, one per line, and nothing is ever removed.
        mMessagesTextView.append(message + "\n");
    }
}
