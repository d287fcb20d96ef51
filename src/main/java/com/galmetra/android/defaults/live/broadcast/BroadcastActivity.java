/*
 * Hosts the live broadcasting screen. onCreate records a "LiveView" statistics event, keeps the
 * screen on, applies the orientation from the Param extra, and puts a BroadcastFragment and a
 * BroadcastChatFragment in their frames. It then ties both fragments and the Param together
 * through a BroadcastPresenter. The back key is intercepted: leaving needs a confirmation dialog,
 * and confirming opens the live list and finishes this activity.
 */
package com.galmetra.android.defaults.live.broadcast;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.live.ui.BroadcastChatFragment;
import com.galmetra.android.defaults.live.ui.VHallLiveMainActivity;
import com.galmetra.android.defaults.live.util.UmengStatistics;
import com.galmetra.android.defaults.live.vhall.ActivityUtils;
import com.galmetra.android.defaults.live.vhall.Param;

public class BroadcastActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加直播观看数据统计
        new UmengStatistics(BroadcastActivity.this).recordEvent("LiveView");

        // Keeps the screen on while this window is showing, so the display does not sleep during a
        // broadcast.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The Param may be missing. Then the orientation is left as it is, and null is still
        // passed to the presenter below.
        Param param = (Param) getIntent().getSerializableExtra("param");
        if(param != null){
            setRequestedOrientation(param.screenOri);
        }

        setContentView(R.layout.broadcast_activity);
        BroadcastFragment mainFragment =
                (BroadcastFragment) getSupportFragmentManager().findFragmentById(R.id.broadcastFrame);
        // After the activity is recreated, the fragment manager already holds the fragment, so
        // looking it up first prevents adding a second copy.
        if (mainFragment == null) {
            mainFragment = BroadcastFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), mainFragment, R.id.broadcastFrame);
        }

        BroadcastChatFragment broadcastOptionsFragment =
                (BroadcastChatFragment) getSupportFragmentManager().findFragmentById(R.id.chatFrame);
        // Same lookup-or-create rule for the chat frame. A new chat fragment is made with argument
        // 0.
        if (broadcastOptionsFragment == null) {
            // Create the fragment
            broadcastOptionsFragment = BroadcastChatFragment.newInstance(0);
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), broadcastOptionsFragment, R.id.chatFrame);
        }
        // Create the presenter
        new BroadcastPresenter(param, mainFragment, broadcastOptionsFragment);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key opens the dialog. Returning true consumes it, so
        // the default back handling does not close the screen at once.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (event.getAction() == KeyEvent.ACTION_DOWN){
                showConfirmExitDialog();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示确认退出直播对话框
     */
    public void showConfirmExitDialog(){
        TbcDialog hintDialog = new TbcDialog.Builder()
                .context(BroadcastActivity.this)
                .setContent("确定退出直播吗?")
                .setBtnList(new String[]{"取消", "确定"})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String content, int type, Dialog dialog) {
                        // Type 1 is taken as the confirm choice. Any other type only closes the
                        // dialog and the broadcast goes on.
                        if(type == 1){
                            Intent intent = new Intent();
                            intent.setClass(BroadcastActivity.this,VHallLiveMainActivity.class);
                            startActivity(intent);
                            // Finishing after starting the list removes the broadcast screen from
                            // the back stack instead of leaving it under the list.
                            finish();
                        }
                        // Runs in every branch, so the dialog is always dismissed after a choice.
                        dialog.dismiss();
                    }
                })
                .setShadow(true)
                .build();

        hintDialog.show();
    }
}
