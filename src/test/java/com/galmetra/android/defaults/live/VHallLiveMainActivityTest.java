/*
 * Tests the live list screen for two corps. It covers rows loaded from the server, the create
 * button shown or hidden by the server's answer, and entering an open room or a locked one through
 * its password popup. It also covers how each row shows its status label, background, time or
 * count text and lock. openList signs in, starts the screen and waits for the expected row count
 * and a non-empty user_vhall_id before any test reads the list. tap clicks a row and returns the
 * Param handed to the next screen.
 */
package com.galmetra.android.defaults.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.live.ui.VHallLiveMainActivity;
import com.galmetra.android.defaults.live.vhall.Param;
import com.galmetra.android.defaults.live.vhall.WatchActivity;
import com.galmetra.android.mc.comp.listview.TbcListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VHallLiveMainActivityTest extends AppTestBase {

    private VHallLiveMainActivity mActivity;
    private TbcListView mListView;

    private void openList(String loginName, String password, int rows) throws Exception {
        // Corp default is used for the one login name checked here; every other login name is
        // signed in under slz.
        signIn(loginName.equals("zhangxiao") ? "default" : "slz", loginName, password);
        mActivity = Robolectric.setupActivity(VHallLiveMainActivity.class);
        mListView = mActivity.findViewById(R.id.live_main_listview);
        // The test waits for both the row count and MainApplication.user_vhall_id, because the
        // Param checked later carries that id.
        waitFor(() -> mListView.getAdapter().getCount() == rows && !MainApplication.user_vhall_id.isEmpty());
    }

    private Param tap(int position) {
        mListView.performItemClick(null, position, position);
        // Returns the Param extra of the started activity, so tests can check what the room screen
        // receives.
        return (Param) nextStartedActivity().getSerializableExtra("param");
    }

    @Test
    public void listShowsTheCorpsLivesAllowsCreatingAndEntersAnOpenRoom() throws Exception {
        openList("zhangxiao", "learn2024", 6);
        // The create button starts hidden and shows when the server's permission answer arrives.
        waitFor(() -> mActivity.findViewById(R.id.vhall_main_create_live_btn).getVisibility() == View.VISIBLE);
        assertEquals("vhall_u1001", MainApplication.user_vhall_id);
        // Waits until the server's record for this user has a liveHead field before tapping any
        // row.
        waitFor(() -> server.user("zhangxiao").has("liveHead"));
        // Row 2 is an open room. Its Param carries the room id together with the user's nick name,
        // the live user id and the room summary.
        Param param = tap(2);
        assertEquals("r103", param.id);
        assertEquals("张晓", param.nickName);
        assertEquals("vhall_u1001", param.vhallUserId);
        assertEquals("车间安全规范", param.summary);
    }

    @Test
    public void createButtonHidesWhenTheServerDoesNotAllowIt() throws Exception {
        // This login is in corp slz, whose list has a single row.
        openList("liming", "slz-pass", 1);
        waitFor(() -> mActivity.findViewById(R.id.vhall_main_create_live_btn).getVisibility() == View.GONE);
    }

    @Test
    public void lockedRoomEntersOnlyWithItsPassword() throws Exception {
        openList("zhangxiao", "learn2024", 6);
        // Row 3 is locked: the tap opens a password popup instead of starting the room.
        mListView.performItemClick(null, 3, 3);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        EditText passwordEditText = content.findViewById(R.id.live_main_recycler_view_item_live_lock_alert_password_edittext);
        passwordEditText.setText("1234");
        content.findViewById(R.id.btn_confirm).performClick();
        // A wrong password shows a toast and starts nothing.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStartedActivity());
        // With the right password, the same confirm button starts the watch screen for room r104.
        passwordEditText.setText("2468");
        content.findViewById(R.id.btn_confirm).performClick();
        Intent next = nextStartedActivity();
        assertEquals(WatchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r104", ((Param) next.getSerializableExtra("param")).id);
    }

    @Test
    public void rowsShowEachStatusWithItsLabelBackgroundTimeOrCountAndLock() throws Exception {
        openList("zhangxiao", "learn2024", 6);
        ListAdapter adapter = mListView.getAdapter();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Expected label, background shape, time or count text and lock visibility for each row,
        // in list order. Waiting rows show a formatted start time or empty text, and living rows
        // show the viewer count. Finished rows show a time, and the unknown status uses the
        // finished background with a sign-up count.
        Object[][] rows = {
                {"预告", R.drawable.live_main_recycler_view_item_live_status_wait_shape, format.format(new Date(1798761600000L)), View.GONE},
                {"预告", R.drawable.live_main_recycler_view_item_live_status_wait_shape, "", View.GONE},
                {"直播中", R.drawable.live_main_recycler_view_item_live_status_living_shape, "128人在看", View.GONE},
                {"直播中", R.drawable.live_main_recycler_view_item_live_status_living_shape, "0人在看", View.VISIBLE},
                {"已结束", R.drawable.live_main_recycler_view_item_live_status_finish_shape, format.format(new Date(1796083200000L)), View.GONE},
                {"未知状态", R.drawable.live_main_recycler_view_item_live_status_finish_shape, "0人报名", View.GONE}};
        View row = null;
        for (int i = 0; i < rows.length; i++) {
            // The previous row is passed back as convertView, so the adapter's view reuse is
            // exercised and each field must be set again for every status.
            row = adapter.getView(i, row, mListView);
            TextView status = row.findViewById(R.id.live_main_recycler_view_item_live_status);
            assertEquals(rows[i][0], status.getText().toString());
            assertEquals(rows[i][1], shadowOf(status.getBackground()).getCreatedFromResId());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.live_main_recycler_view_item_live_watch_count)).getText().toString());
            assertEquals(rows[i][3], row.findViewById(R.id.live_main_recycler_view_item_live_lock).getVisibility());
        }
    }
}
