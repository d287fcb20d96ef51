/*
 * Exercises the live broadcast and watch screens. Each is started with a serialized Param holding
 * a room id, token, nick name and summary. The broadcast test toggles the start button, sends a
 * chat line and walks both buttons of the leave dialog. The watch test checks the summary and that
 * the state text follows the activity lifecycle from playing to stopped.
 */
package com.galmetra.android.defaults.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.live.broadcast.BroadcastActivity;
import com.galmetra.android.defaults.live.ui.VHallLiveMainActivity;
import com.galmetra.android.defaults.live.vhall.Param;
import com.galmetra.android.defaults.live.vhall.WatchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class BroadcastAndWatchTest extends AppTestBase {

    /**
     * Both screens get the same Param fields; only the room id differs between the tests.
     */
    private static Intent withParam(Class<?> screen, String roomId) {
        Param param = new Param();
        param.id = roomId;
        param.token = "token1";
        param.nickName = "张晓";
        param.summary = "车间安全规范";
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("param", param);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void broadcastStartsAndStopsChatsAndAsksBeforeLeaving() {
        BroadcastActivity activity = Robolectric.buildActivity(BroadcastActivity.class,
                withParam(BroadcastActivity.class, "room_b1")).setup().get();
        assertEquals("未开始直播", text(activity, R.id.broadcast_state));
        activity.findViewById(R.id.broadcast_start_btn).performClick();
        assertEquals("直播中", text(activity, R.id.broadcast_state));
        // The start button toggles, so a second click returns the state to not started.
        activity.findViewById(R.id.broadcast_start_btn).performClick();
        assertEquals("未开始直播", text(activity, R.id.broadcast_state));

        ((EditText) activity.findViewById(R.id.chat_input)).setText("大家好");
        activity.findViewById(R.id.chat_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sent text is appended followed by a newline. The looper is idled before reading so
        // that queued UI work has run.
        assertEquals("大家好\n", text(activity, R.id.chat_messages));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Back does not leave at once; it raises a confirm dialog, read here as the latest shown
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出直播吗?", ((TextView) dialog.findViewById(R.id.app_dialog_content)).getText().toString());
        ((LinearLayout) dialog.findViewById(R.id.app_dialog_btn_layout)).getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_btn_layout)).getChildAt(1).performClick();
        assertEquals(VHallLiveMainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void watchPlaysTheRoomShowsItsSummaryAndStopsOnLeaving() {
        ActivityController<WatchActivity> controller = Robolectric.buildActivity(WatchActivity.class,
                withParam(WatchActivity.class, "r103")).setup();
        WatchActivity activity = controller.get();
        assertEquals("车间安全规范", text(activity, R.id.watch_summary));
        assertEquals("播放中", text(activity, R.id.watch_state));
        // Pausing and stopping through the controller is enough to turn the state text to stopped,
        // with no button involved.
        controller.pause().stop();
        assertEquals("已停止", text(activity, R.id.watch_state));
    }
}
