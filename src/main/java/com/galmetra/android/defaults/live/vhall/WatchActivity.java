/*
 * Plays a live room for a viewer. It reads the Param extra, shows its summary, starts playback in
 * onStart and stops it in onStop. A label shows whether WatchLive reports itself as playing after
 * each change.
 */
package com.galmetra.android.defaults.live.vhall;

import android.os.Bundle;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.vhall.business.WatchLive;

/**
 * 观看直播：播放 param 中的房间，显示简介和播放状态，离开时停止
 */
public class WatchActivity extends BaseAppCompatActivity {

    private WatchLive mWatchLive;
    private TextView mStateTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_activity);
        initFinishBtn(R.id.close_btn);
        // The "param" extra must be present, because the next lines read it without a null check.
        Param param = (Param) getIntent().getSerializableExtra("param");
        ((TextView) findViewById(R.id.watch_summary)).setText(param.summary);
        mStateTextView = (TextView) findViewById(R.id.watch_state);
        mWatchLive = new WatchLive(param.id, param.nickName, param.vhallUserId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Playback follows visibility: it starts each time the screen becomes visible and stops in
        // onStop.
        mWatchLive.start();
        showPlayState();
    }

    @Override
    protected void onStop() {
        // Stopped before super.onStop so the player is released while the activity is still fully
        // set up.
        mWatchLive.stop();
        showPlayState();
        super.onStop();
    }

    private void showPlayState() {
        mStateTextView.setText(mWatchLive.isPlaying() ? "播放中" : "已停止");
    }
}
