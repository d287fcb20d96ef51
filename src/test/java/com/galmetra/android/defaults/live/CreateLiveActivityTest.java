/*
 * Covers the create-live form. It tests the checks that stop Start when the title, summary or
 * cover is missing, and the round trip to the permission screen between public and
 * password-protected. It also tests choosing a cover by camera or album, and the server call that
 * creates the live before the broadcast screen opens. Every test signs in and gets a fresh form in
 * the @Before method. Camera and permission answers are fed back through receiveResult, and
 * results that arrive later are awaited with waitFor before the server's lives array or the next
 * started activity is read.
 */
package com.galmetra.android.defaults.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.live.broadcast.BroadcastActivity;
import com.galmetra.android.defaults.live.ui.CreateLiveActivity;
import com.galmetra.android.defaults.live.vhall.Param;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class CreateLiveActivityTest extends AppTestBase {

    /**
     * The form under test and its shadow, recreated before each test so the queues of started
     * activities do not carry over between tests.
     */
    private CreateLiveActivity mActivity;
    private ShadowActivity mShadow;

    @Before
    public void openCreateLive() {
        signIn("default", "zhangxiao", "learn2024");
        mActivity = Robolectric.setupActivity(CreateLiveActivity.class);
        mShadow = shadowOf(mActivity);
    }

    /**
     * Fills the title and summary fields; an empty string leaves that field blank.
     */
    private void type(String title, String summary) {
        ((EditText) mActivity.findViewById(R.id.create_live_set_title)).setText(title);
        ((EditText) mActivity.findViewById(R.id.create_live_set_summary)).setText(summary);
    }

    /** Picks "拍照" in the cover menu; the camera writes the photo where it was asked to. */
    private void takeCover(boolean cameraWritesIt) throws Exception {
        mActivity.findViewById(R.id.create_live_set_cover_title).performClick();
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_btn_layout)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult camera = mShadow.getNextStartedActivityForResult();
        // The camera is started for a result with request code 200.
        assertEquals(200, camera.requestCode);
        // The camera intent also sits in the plain started-activity queue. Popping it here lets
        // later getNextStartedActivity calls see only what Start opens.
        mShadow.getNextStartedActivity();
        if (cameraWritesIt) {
            // The photo is written to the path the form asked for in EXTRA_OUTPUT; a 16 by 9 PNG
            // is enough to serve as a cover.
            Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
                Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The OK result carries no data intent, so the form has only its own output path to find
        // the photo.
        mShadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    private int iconOf(int id) {
        // Returns the drawable resource id behind an ImageView, read through the drawable's
        // shadow, so icon changes can be compared with R.drawable ids.
        return shadowOf(((ImageView) mActivity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void missingTitleSummaryAndCoverEachShowTheirToast() {
        // The checks run in the order title, summary, cover, and each click reports the first item
        // still missing.
        mActivity.findViewById(R.id.create_live_start).performClick();
        assertEquals("直播标题没写哦", ShadowToast.getTextOfLatestToast());
        type("周五分享", "");
        mActivity.findViewById(R.id.create_live_start).performClick();
        assertEquals("直播简介没写哦", ShadowToast.getTextOfLatestToast());
        type("周五分享", "读书心得");
        mActivity.findViewById(R.id.create_live_set_cover_title).performClick();
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_btn_layout)).getChildAt(1).performClick();
        ShadowActivity.IntentForResult album = mShadow.getNextStartedActivityForResult();
        // An album answer whose content URI points at nothing leaves the cover unset. The
        // placeholder title stays visible and Start still reports the missing cover.
        mShadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/images/1")));
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.create_live_set_cover_title).getVisibility());
        mActivity.findViewById(R.id.create_live_start).performClick();
        assertEquals("直播封面没有哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionAnswerSetsPrivateWithPasswordOrPublic() throws Exception {
        mActivity.findViewById(R.id.set_password_btn).performClick();
        ShadowActivity.IntentForResult permission = mShadow.getNextStartedActivityForResult();
        // The permission screen is told the current mode, which is PUBLIC at first.
        assertEquals("PUBLIC", permission.intent.getStringExtra("viewType"));
        mShadow.receiveResult(permission.intent, Activity.RESULT_OK, new Intent()
                .putExtra("permissionType", "permission_password").putExtra("passwordcontent", "1357"));
        assertEquals(R.drawable.create_live_private_icon, iconOf(R.id.set_password_btn));
        mActivity.findViewById(R.id.set_password_btn).performClick();
        permission = mShadow.getNextStartedActivityForResult();
        assertEquals("PRIVATE", permission.intent.getStringExtra("viewType"));
        assertEquals("1357", permission.intent.getStringExtra("passWord"));
        // A public answer switches the icon back.
        mShadow.receiveResult(permission.intent, Activity.RESULT_OK, new Intent().putExtra("permissionType", "permission_public"));
        assertEquals(R.drawable.create_live_public_icon, iconOf(R.id.set_password_btn));
        type("周五分享", "读书心得");
        takeCover(true);
        mActivity.findViewById(R.id.create_live_start).performClick();
        // The lives array grows to eight entries, so index 7 is the new live. After switching back
        // it must be public and have no password field.
        waitFor(() -> server.data.getAsJsonArray("lives").size() == 8);
        JsonObject created = server.data.getAsJsonArray("lives").get(7).getAsJsonObject();
        assertEquals("PUBLIC", created.get("viewType").getAsString());
        assertFalse(created.has("password"));
    }

    @Test
    public void startCreatesTheLiveOnTheServerAndOpensItsBroadcast() throws Exception {
        type("周五分享", "读书心得");
        takeCover(true);
        // A camera cover that was written shows the cover image and hides its placeholder title.
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.create_live_set_cover).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.create_live_set_cover_title).getVisibility());
        mActivity.findViewById(R.id.create_live_start).performClick();
        // Creating happens asynchronously, so the test waits until some activity has been started.
        waitFor(() -> mShadow.peekNextStartedActivity() != null);
        Intent next = mShadow.getNextStartedActivity();
        assertEquals(BroadcastActivity.class.getName(), next.getComponent().getClassName());
        Param param = (Param) next.getSerializableExtra("param");
        JsonObject created = server.data.getAsJsonArray("lives").get(7).getAsJsonObject();
        // The broadcast Param carries the room id the server stored and a 32-character token.
        assertEquals(created.get("roomId").getAsString(), param.id);
        assertEquals(32, param.token.length());
        assertEquals("周五分享", created.get("activityName").getAsString());
        assertEquals("WAIT", created.get("status").getAsString());
        // The poster URL lies under the server's file path, so the cover was uploaded before the
        // live was created.
        assertTrue(created.get("posterUrl").getAsString().startsWith("http://" + server.host() + "/v1/fs/file/"));
    }

    @Test
    public void withAShareTargetItSharesFirstThenOpensTheBroadcast() throws Exception {
        type("周五分享", "读书心得");
        takeCover(true);
        mActivity.findViewById(R.id.create_live_share_platform_circle_btn).performClick();
        // Choosing a share platform marks its button with the selected icon. Start must still end
        // on the broadcast screen.
        assertEquals(R.drawable.live_share_platform_circle_selected, iconOf(R.id.create_live_share_platform_circle_btn));
        mActivity.findViewById(R.id.create_live_start).performClick();
        waitFor(() -> mShadow.peekNextStartedActivity() != null);
        assertEquals(BroadcastActivity.class.getName(), mShadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedCreateShowsTheErrorAndOpensNothing() throws Exception {
        type("周五分享", "读书心得");
        // No photo is written, so the output path points at no file.
        takeCover(false);
        mActivity.findViewById(R.id.create_live_start).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Creation fails with a toast that mentions the missing image, and no screen is started.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("图片不存在"));
        assertNull(mShadow.getNextStartedActivity());
    }
}
