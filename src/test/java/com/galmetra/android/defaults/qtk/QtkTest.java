/*
 * Tests the audio-album feature against the backend server's interests and per-user play records.
 * One group of tests covers the router and first-enter screen that choose the listening
 * dimensions. The rest drive QtkPlayActivity through play and pause, seeking, track and album
 * switching, empty data, and resuming from the last record. The player's controller is kept in a
 * field so it can be closed before the next one opens, and helpers wait on text, toasts or record
 * counts, because data arrives after the screen is set up.
 */
package com.galmetra.android.defaults.qtk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.qtk.ui.QtkFirstEnterActivity;
import com.galmetra.android.defaults.qtk.ui.QtkPlayActivity;
import com.galmetra.android.defaults.qtk.util.QtkRouter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

public class QtkTest extends AppTestBase {

    private ActivityController<QtkPlayActivity> mController;
    private QtkPlayActivity mPlayer;

    @Before
    public void signInAsZhangXiao() {
        signIn("default", "zhangxiao", "learn2024");
    }

    /**
     * Reads the live record list the server keeps for the signed-in user, so counts and fields
     * reflect each player's latest writes.
     */
    private JsonArray records() {
        return BackendServer.playRecords(server.user("zhangxiao"));
    }

    /** Leaves the open player, as the host would: its listener must not hear the next one's player. */
    @After
    public void closePlayer() {
        if (mController != null) {
            mController.pause().stop().destroy();
        }
    }

    /**
     * Closes any earlier player and clears toasts before opening a new one with these dimensions.
     * It then waits until an album name shows or a toast appears, because an empty dimension shows
     * only a toast.
     */
    private void play(String... dimensions) throws Exception {
        closePlayer();
        ShadowToast.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QtkPlayActivity.class)
                .putStringArrayListExtra(QtkPlayActivity.QTK_PLAY_DIMENSION_LIST, new ArrayList<>(Arrays.asList(dimensions)));
        mController = Robolectric.buildActivity(QtkPlayActivity.class, intent).setup();
        mPlayer = mController.get();
        waitFor(() -> text(R.id.qtk_play_album_name).length() > 0 || ShadowToast.getTextOfLatestToast() != null);
    }

    private String text(int id) {
        return ((TextView) mPlayer.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper lets work the click posted run before the test reads the screen.
     */
    private void click(int id) {
        mPlayer.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A press then a 50-pixel drag to the right on the cover counts as a swipe to the next album.
     * It waits for the name to change or a toast, since an empty album or dimension only shows a
     * toast.
     */
    private void swipe() throws Exception {
        String before = text(R.id.qtk_play_album_name);
        View cover = mPlayer.findViewById(R.id.qtk_play_album_cover);
        long now = SystemClock.uptimeMillis();
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 12, 0));
        waitFor(() -> !text(R.id.qtk_play_album_name).equals(before) || ShadowToast.getTextOfLatestToast() != null);
    }

    private void waitForRecords(int count) throws Exception {
        waitFor(() -> records().size() == count);
    }

    private JsonObject record(int index) {
        return records().get(index).getAsJsonObject();
    }

    @Test
    public void routerOpensThePlayerWithTheUsersPicksOrTheFirstEnterWithoutAny() throws Exception {
        Activity home = Robolectric.setupActivity(Activity.class);
        // With no saved interests the router opens the first-enter screen. Once two are saved it
        // opens the player with them in the same order.
        QtkRouter.listMyDimensionParam(home);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(QtkFirstEnterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        server.user("zhangxiao").add("interests", new Gson().toJsonTree(Arrays.asList("管理领导", "职场技能")));
        QtkRouter.listMyDimensionParam(home);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(QtkPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("管理领导", "职场技能"), next.getStringArrayListExtra("qtk_play_dimension_list"));
    }

    @Test
    public void firstEnterTogglesPicksEnablesFinishFromThreeAndSavesThem() throws Exception {
        QtkFirstEnterActivity activity = Robolectric.setupActivity(QtkFirstEnterActivity.class);
        GridView grid = activity.findViewById(R.id.qtk_index_dimension_grid_view);
        View finish = activity.findViewById(R.id.qtn_index_finish_text);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // Clicking position 2 twice unpicks it, leaving two picks, so finish stays disabled and
        // that item turns gray.
        for (int position : new int[]{0, 1, 2, 2}) {
            grid.performItemClick(null, position, position);
        }
        assertFalse(finish.isEnabled());
        assertEquals(ResourcesUtils.getColor(R.color.gray), ((ColorDrawable) grid.getAdapter().getView(2, null, grid).getBackground()).getColor());
        // A third pick enables finish and colours the item with the theme colour.
        grid.performItemClick(null, 3, 3);
        assertTrue(finish.isEnabled());
        assertEquals(ResourcesUtils.getColor(R.color.themeColor), ((ColorDrawable) grid.getAdapter().getView(3, null, grid).getBackground()).getColor());
        finish.performClick();
        waitFor(activity::isFinishing);
        Intent next = nextStartedActivity();
        assertEquals(QtkPlayActivity.class.getName(), next.getComponent().getClassName());
        // Finishing saves the three picks to the server and opens the player with them.
        assertEquals(Arrays.asList("职场技能", "管理领导", "个人成长"), next.getStringArrayListExtra("qtk_play_dimension_list"));
        assertEquals(3, server.user("zhangxiao").getAsJsonArray("interests").size());
    }

    @Test
    public void playerPlaysTheFirstAlbumTogglesShowsTheListSavesRecordsAndLeavesOnReturn() throws Exception {
        play("职场技能", "管理领导");
        assertEquals("高效会议的三个习惯", text(R.id.qtk_play_album_name));
        assertEquals("职场,效率", text(R.id.qtk_play_album_tags));
        assertEquals("05:12", text(R.id.qtk_play_album_total_time));
        // Opening an album writes one play record with the track's id and the first requested
        // dimension.
        waitForRecords(1);
        assertEquals("910101", record(0).get("soundId").getAsString());
        assertEquals("职场技能", record(0).get("dimension").getAsString());

        SeekBar seekBar = mPlayer.findViewById(R.id.qtk_play_album_seekbar);
        // Seeking to half of 05:12 (312 seconds) lands at 156 seconds, which the play time below
        // shows as 02:36 after pausing and resuming.
        seekBar.setProgress(seekBar.getMax() / 2);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        click(R.id.qtk_play_album_play_pause);
        ImageView playPause = mPlayer.findViewById(R.id.qtk_play_album_play_pause);
        assertEquals(R.drawable.qtk_play_album_play_icon, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        click(R.id.qtk_play_album_play_pause);
        assertEquals(R.drawable.qtk_play_album_pause_icon, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        assertEquals("02:36", text(R.id.qtk_play_album_play_time));

        click(R.id.qtk_play_album_list);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.qtk_play_popupwindow_recyclerview);
        // Binds rows by hand to check that only the current track, row 0, shows the playing icon.
        RecyclerView.ViewHolder playing = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(playing, 0);
        assertEquals(View.VISIBLE, playing.itemView.findViewById(R.id.qtk_play_track_list_popup_window_item_playing_icon).getVisibility());
        RecyclerView.ViewHolder third = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(third, 2);
        assertEquals(View.GONE, third.itemView.findViewById(R.id.qtk_play_track_list_popup_window_item_playing_icon).getVisibility());
        third.itemView.findViewById(R.id.qtk_play_track_list_popup_window_item_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("时间管理四象限", text(R.id.qtk_play_album_name));
        // Times of an hour or more are shown with hours.
        assertEquals("1:02:05", text(R.id.qtk_play_album_total_time));
        waitForRecords(2);
        // Switching tracks closes the first record with an end time and opens a second one for the
        // new track.
        assertTrue(record(0).has("endTime"));
        assertEquals("910103", record(1).get("soundId").getAsString());

        // Leaving the player also closes the open record.
        click(R.id.return_btn);
        assertTrue(mPlayer.isFinishing());
        waitFor(() -> record(1).has("endTime"));
    }

    @Test
    public void nextTrackAndNextAlbumWrap() throws Exception {
        play("沟通表达", "职场技能");
        assertEquals("倾听的力量", text(R.id.qtk_play_album_name));
        // Next track steps through the album's two tracks and wraps to the first.
        click(R.id.qtk_play_album_next_scope);
        assertEquals("说服别人的结构", text(R.id.qtk_play_album_name));
        click(R.id.qtk_play_album_next_scope);
        assertEquals("倾听的力量", text(R.id.qtk_play_album_name));
        // Each swipe moves to the next album, crossing into the next dimension and wrapping back
        // to the first album.
        swipe();
        assertEquals("高效会议的三个习惯", text(R.id.qtk_play_album_name));
        swipe();
        assertEquals("表格整理入门", text(R.id.qtk_play_album_name));
        swipe();
        assertEquals("倾听的力量", text(R.id.qtk_play_album_name));
    }

    @Test
    public void albumWithoutTracksAndDimensionWithoutAlbumsShowTheirToasts() throws Exception {
        play("个人成长");
        assertEquals("暂无维度关联的专辑数据", ShadowToast.getTextOfLatestToast());
        // next and play with no tracks there do nothing
        click(R.id.qtk_play_album_next_scope);
        click(R.id.qtk_play_album_play_pause);
        // This dimension's album has no tracks, so swiping to it only toasts.
        play("管理领导");
        swipe();
        assertEquals("该专辑暂无听单数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipeGoesOnPastADimensionWithoutAlbums() throws Exception {
        play("沟通表达", "个人成长", "职场技能");
        swipe();
        assertEquals("暂无维度关联的专辑数据", ShadowToast.getTextOfLatestToast());
        // Clearing the toast keeps the next swipe's wait from ending on the old toast.
        ShadowToast.reset();
        // The next swipe skips past the empty dimension to the following one's first album.
        swipe();
        assertEquals("高效会议的三个习惯", text(R.id.qtk_play_album_name));
    }

    /**
     * Appends a record with a start time and no end time directly to the server, as if an earlier
     * session had played this track and stayed open.
     */
    private void recordPlayed(String soundId, String albumId, String dimension) {
        JsonObject record = new JsonObject();
        record.addProperty("soundId", soundId);
        record.addProperty("albumId", albumId);
        record.addProperty("dimension", dimension);
        record.addProperty("startTime", 1L);
        records().add(record);
    }

    @Test
    public void playerResumesTheLastRecordAndTheGuideShowsOnlyUntilTapped() throws Exception {
        recordPlayed("920102", "3201", "管理领导");
        // The player resumes the last record's track and dimension even though a different
        // dimension is listed first, and opens a new record for it.
        play("职场技能", "管理领导");
        assertEquals("如何做绩效面谈", text(R.id.qtk_play_album_name));
        waitForRecords(2);
        assertEquals("管理领导", record(1).get("dimension").getAsString());

        View guide = mPlayer.findViewById(R.id.qkt_play_qtk_guide_imageview);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Tapping the guide hides it, and the hidden state carries over to the next player below.
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        mPlayer.onBackPressed();
        assertTrue(mPlayer.isFinishing());
        waitFor(() -> record(1).has("endTime"));

        // A last record whose dimension is not among the requested ones is not resumed, so the
        // player starts at the first dimension's album.
        recordPlayed("999", "3301", "沟通表达");
        play("职场技能");
        assertEquals(View.GONE, mPlayer.findViewById(R.id.qkt_play_qtk_guide_imageview).getVisibility());
        assertEquals("倾听的力量", text(R.id.qtk_play_album_name));
        waitForRecords(4);
        assertEquals("职场技能", record(3).get("dimension").getAsString());
    }
}
