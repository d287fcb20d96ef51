/*
 * Screen for starting a live broadcast. It shows a state label and one button that toggles
 * broadcasting. The button forwards clicks to BroadcastPresenter.switchBroadcast, and the
 * presenter pushes the resulting state back through showBroadcasting. The presenter must be set
 * before the view is created, because onCreateView reads the initial state from it.
 */
package com.galmetra.android.defaults.live.broadcast;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/**
 * 发起直播的画面：显示是否在直播，按钮开始或结束直播
 */
public class BroadcastFragment extends Fragment {

    private BroadcastPresenter mPresenter;
    private TextView mStateTextView;
    private Button mStartButton;

    public static BroadcastFragment newInstance() {
        return new BroadcastFragment();
    }

    /**
     * BroadcastPresenter's constructor calls this. If onCreateView runs first, the mPresenter
     * calls there fail.
     */
    public void setPresenter(BroadcastPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.broadcast_fragment, container, false);
        mStateTextView = (TextView) view.findViewById(R.id.broadcast_state);
        mStartButton = (Button) view.findViewById(R.id.broadcast_start_btn);
        mStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.switchBroadcast();
            }
        });
        // Sets the label and button text from the presenter's current state so the screen starts
        // in step with the Broadcast.
        showBroadcasting(mPresenter.isBroadcasting());
        return view;
    }

    /**
     * Needs onCreateView to have run, because both widgets are assigned there.
     */
    public void showBroadcasting(boolean broadcasting) {
        mStateTextView.setText(broadcasting ? "直播中" : "未开始直播");
        mStartButton.setText(broadcasting ? "结束直播" : "开始直播");
    }
}
