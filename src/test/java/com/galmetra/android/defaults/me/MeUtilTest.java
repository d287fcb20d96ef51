/*
 * Exercises MeUtil against Robolectric and the test server. Its four tests check that the camera,
 * album and crop openers start the right screens with request codes 200, 300 and 500 from both an
 * activity and a fragment, that the crop screen hands back a square picture, that uploads answer
 * matching ids, URLs and stored bytes, and that function codes map to their page links and titles.
 * A stub content provider stands in for the album, so a picked item's URI resolves to a file path.
 */
package com.galmetra.android.defaults.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.me.ui.MeCropImageActivity;
import com.galmetra.android.defaults.me.util.MeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

public class MeUtilTest extends AppTestBase {

    /** The album's content provider: answers the picked image's file path. */
    public static class AlbumProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a blank width-by-height ARGB picture as a PNG into the app's cache directory and
     * returns that file. The same name overwrites the earlier file.
     */
    private static File image(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The mask keeps only the low 16 bits, because the support library puts the fragment's index
     * in the upper bits when a fragment starts an activity for a result. Explicit intents are
     * matched by component class and implicit ones by action.
     */
    private static void assertStarted(ShadowActivity.IntentForResult started, int requestCode, String target) {
        assertEquals(requestCode, started.requestCode & 0xffff);
        assertEquals(target, started.intent.getComponent() != null
                ? started.intent.getComponent().getClassName() : started.intent.getAction());
    }

    @Test
    public void openersStartCameraAlbumAndCropForTheirCodesFromAnActivityAndAFragment() {
        // Registers the stub under the authority "album", so albumAnswer resolves to a path and
        // pathless, whose authority has no provider, does not.
        Robolectric.setupContentProvider(AlbumProvider.class, "album");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so its startActivityForResult calls reach the
        // host activity and are recorded by its shadow.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "me").commitNow();
        ShadowActivity shadow = shadowOf(activity);
        MeUtil meUtil = new MeUtil();
        Intent albumAnswer = new Intent().setData(Uri.parse("content://album/images/IMG_7"));
        Intent pathless = new Intent().setData(Uri.parse("content://nowhere/images/IMG_7"));

        meUtil.openCamera(activity, "/sdcard/cover.png");
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertStarted(started, 200, MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera intent must carry the target path as a file URI in EXTRA_OUTPUT.
        assertEquals(Uri.fromFile(new File("/sdcard/cover.png")), started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        meUtil.openSystemAlbum(activity);
        assertStarted(shadow.getNextStartedActivityForResult(), 300, Intent.ACTION_PICK);
        meUtil.openCropActivity(activity, "/sdcard/cover.png");
        started = shadow.getNextStartedActivityForResult();
        assertStarted(started, 500, MeCropImageActivity.class.getName());
        assertEquals("CAMERA", started.intent.getStringExtra("RETURN_TYPE"));
        // A null answer, and an answer whose provider gives no path, must not start the crop
        // screen from either host; the null check below proves nothing was queued.
        meUtil.systemAlbumJumpToCropActivity(activity, null);
        meUtil.systemAlbumJumpToCropActivity(activity, pathless);
        meUtil.systemAlbumJumpToCropActivity(fragment, pathless);
        assertNull(shadow.getNextStartedActivityForResult());
        meUtil.systemAlbumJumpToCropActivity(activity, albumAnswer);
        started = shadow.getNextStartedActivityForResult();
        assertStarted(started, 500, MeCropImageActivity.class.getName());
        // The crop screen gets the provider's path, and the return type is marked as coming from
        // the album rather than the camera.
        assertEquals("/sdcard/DCIM/IMG_7.jpg", started.intent.getStringExtra("PHOTO_PATH"));
        assertEquals("SYSTEM_ALBUM", started.intent.getStringExtra("RETURN_TYPE"));

        meUtil.openCamera(fragment, "/sdcard/cover.png");
        assertStarted(shadow.getNextStartedActivityForResult(), 200, MediaStore.ACTION_IMAGE_CAPTURE);
        meUtil.openSystemAlbum(fragment);
        assertStarted(shadow.getNextStartedActivityForResult(), 300, Intent.ACTION_PICK);
        meUtil.openCropActivity(fragment, "/sdcard/cover.png");
        assertStarted(shadow.getNextStartedActivityForResult(), 500, MeCropImageActivity.class.getName());
        meUtil.systemAlbumJumpToCropActivity(fragment, albumAnswer);
        started = shadow.getNextStartedActivityForResult();
        assertStarted(started, 500, MeCropImageActivity.class.getName());
        assertEquals("/sdcard/DCIM/IMG_7.jpg", started.intent.getStringExtra("PHOTO_PATH"));
    }

    @Test
    public void cropScreenReturnsTheCroppedSquare() throws Exception {
        // Opens the crop screen straight on a 60 by 40 picture, as the album branch would.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeCropImageActivity.class)
                .putExtra("PHOTO_PATH", image("wide.png", 60, 40).getPath()).putExtra("RETURN_TYPE", "SYSTEM_ALBUM");
        MeCropImageActivity activity = Robolectric.buildActivity(MeCropImageActivity.class, intent).setup().get();
        activity.findViewById(R.id.me_crop_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("SYSTEM_ALBUM", result.getStringExtra("RETURN_TYPE"));
        Bitmap crop = BitmapFactory.decodeFile(result.getStringExtra("PHOTO_PATH"));
        // The square's side is the picture's shorter side: 60 by 40 gives 40 by 40.
        assertEquals(40, crop.getWidth());
        assertEquals(40, crop.getHeight());
    }

    @Test
    public void uploadStoresTheImageUnderAHexNameAndAnswersItsIdsUrlsAndResults() throws Exception {
        signIn("default", "zhangxiao", "learn2024");
        File image = image("IMG_01.png", 20, 20);
        MeUtil meUtil = new MeUtil();
        // Each call runs its own upload of the same file, and the blocking first() waits for the
        // emitted list.
        List<String> ids = meUtil.getFileServerId(image.getPath()).toBlocking().first();
        List<String> urls = meUtil.getFileServerPath(image.getPath()).toBlocking().first();
        List<FileUploadResult> results = meUtil.getFileResult(image.getPath()).toBlocking().first();
        assertEquals(1, ids.size());
        // Stored names are 32 lowercase hex characters, and the result keeps the original .png
        // extension.
        assertTrue(ids.get(0).matches("[0-9a-f]{32}"));
        assertTrue(results.get(0).getFileName().matches("[0-9a-f]{32}\\.png"));
        // Reads the file back through the returned URL and compares it byte for byte with the
        // local picture.
        try (InputStream stored = new URL(urls.get(0)).openStream()) {
            assertArrayEquals(Files.readAllBytes(image.toPath()), stored.readAllBytes());
        }
    }

    @Test(expected = IllegalStateException.class)
    public void refusedUploadIsReportedAsAnError() throws Exception {
        signIn("default", "zhangxiao", "learn2024");
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.jpg");
        empty.createNewFile();
        // The server refuses an empty file, and the error the observable emits is rethrown by
        // toBlocking().first() as the IllegalStateException the test expects.
        new MeUtil().getFileServerId(empty.getPath()).toBlocking().first();
    }

    @Test
    public void functionCodesMapToTheirPagesAndTitlesAndTheCoinShows() {
        String host = "http://" + server.host();
        // Each row holds a code, the path expected after the server host, and the title. An
        // unknown code gives the bare host and an empty title.
        String[][] codes = {
                {"sign_center", "/wx/html/front/index.do?#/mySign", "签到"},
                {"my_card", "/imall/html/user/mobile/myCard.do?", "我的卡券"},
                {"my_level", "/wx/html/front/index.do?#/myLevel", "我的等级"},
                {"my_collection", "/wx/html/front/index.do?#/myCollection", "我的收藏"},
                {"my_cos", "/wx/html/front/index.do?#/myCos", "客服"},
                {"imall_exchange_record", "/imall/html/user/mobile/exchangeRecord.do?", "兑换记录"},
                {"my_publish", "/wx/html/front/index.do?#/myPublish", "我的发布"},
                {"my_comment", "/wx/html/front/index.do?#/myComment", "我的评论"},
                {"guang_hua_fulishe", "/imall/html/user/mobile/mobileIndex.do?channel=ME&device_info=" + Build.MODEL
                        + "&os_version=" + Build.VERSION.RELEASE, "福利社"},
                {"unknown", "", ""}};
        for (String[] code : codes) {
            assertEquals(host + code[1], MeUtil.getFunctionLink(code[0]));
            assertEquals(code[2], MeUtil.getFunctionTitle(code[0]));
        }
        // The coin must show for every listed company code, including ones that are not
        // special-cased in the table above.
        for (String corpCode : new String[]{"default", "galmetra.com", "slz", "other.com"}) {
            UserInfo userInfo = new UserInfo();
            userInfo.setCorpCode(corpCode);
            MainApplication.setUserInfo(userInfo);
            assertTrue(MeUtil.showCoin());
        }
    }
}
