/*
 * Drives the in-app web page screen through Robolectric. Each test builds the screen from an
 * intent carrying url, title, popularizeId and the native-header switch, then inspects the web
 * view through its shadow. The tests cover how the loaded URL is built, which title the header
 * shows, the close button and a hidden header. They also cover the JavaScript bridge registered as
 * mobile_android, which starts the knowledge download, course download and player screens.
 */
package com.galmetra.android.defaults.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.dm.ui.CourseDownloadDetailActivity;
import com.galmetra.android.defaults.els.ui.ElsScoPlayerActivity;
import com.galmetra.android.defaults.km.ui.KnowledgeDownloadActivity;
import com.galmetra.android.defaults.share.api.ShareJsInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppWebViewActivityTest extends AppTestBase {

    /**
     * Builds the activity and runs it through setup. popularizeId is fixed to p9, which is why the
     * mall URL below carries channel_id=p9.
     */
    private AppWebViewActivity open(String url, String title, boolean showNativeHead) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppWebViewActivity.class)
                .putExtra("url", url).putExtra("title", title).putExtra("popularizeId", "p9")
                .putExtra("show_native_head", showNativeHead);
        return Robolectric.buildActivity(AppWebViewActivity.class, intent).setup().get();
    }

    /**
     * Finds the web view by its class anywhere under the window's decor view rather than by an id.
     */
    private static X5WebView webView(AppWebViewActivity activity) {
        return findView(activity.getWindow().getDecorView(), X5WebView.class);
    }

    @Test
    public void imallUrlGetsChannelAndDeviceUnderTheGivenTitleAndCloseFinishes() {
        String url = "http://" + server.host() + "/imall/html/user/mobile/mobileIndex.do?id=1";
        AppWebViewActivity activity = open(url, "积分商城", true);
        X5WebView webView = webView(activity);
        // For the imall page, whose URL already has ?id=1, channel_id, channel, device_info and
        // os_version are appended with &. This gives
        // ...?id=1&channel_id=p9&channel=BANNER&device_info=<model>&os_version=<release>.
        assertEquals(url + "&channel_id=p9&channel=BANNER&device_info=" + Build.MODEL + "&os_version="
                + Build.VERSION.RELEASE, shadowOf(webView).getLastLoadedUrl());
        // A title reported by the page must not replace the title given in the intent.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "商城首页");
        TextView titleTextView = activity.findViewById(R.id.app_webview_title_tv);
        assertEquals("积分商城", titleTextView.getText().toString());
        // The close button finishes the screen.
        activity.findViewById(R.id.close_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageTitleShowsWhenNoneIsGivenAndTheHeaderCanBeHidden() {
        AppWebViewActivity activity = open("http://" + server.host() + "/course.do", null, true);
        X5WebView webView = webView(activity);
        // A URL outside the imall path is loaded exactly as given, with no parameters added.
        assertEquals("http://" + server.host() + "/course.do", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "课程详情");
        // With a null title extra, the page's own title fills the header instead.
        assertEquals("课程详情", ((TextView) activity.findViewById(R.id.app_webview_title_tv)).getText().toString());

        AppWebViewActivity headless = open("http://" + server.host() + "/course.do", "课程", false);
        // When show_native_head is false, the whole title layout is gone, not just the text.
        assertEquals(View.GONE, headless.findViewById(R.id.app_webview_title_layout).getVisibility());
    }

    @Test
    public void bridgeOpensKnowledgeDownloadCourseDownloadAndPlayer() {
        AppWebViewActivity activity = open("http://" + server.host() + "/course.do", "课程", true);
        // Fetches the object registered under the JavaScript name mobile_android, so the calls
        // below go through the same bridge a page would use.
        ShareJsInterface bridge = (ShareJsInterface) shadowOf(webView(activity)).getJavascriptInterface("mobile_android");

        bridge.downloadKnowledge("k1");
        // The main looper is idled before reading, so queued work has run and the start is
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = nextStartedActivity();
        assertEquals(KnowledgeDownloadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k1", next.getStringExtra("knowledgeId"));

        bridge.downloadCourse("c1");
        shadowOf(Looper.getMainLooper()).idle();
        next = nextStartedActivity();
        assertEquals(CourseDownloadDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("courseId"));

        bridge.playCourse("c1", "s2");
        shadowOf(Looper.getMainLooper()).idle();
        next = nextStartedActivity();
        assertEquals(ElsScoPlayerActivity.class.getName(), next.getComponent().getClassName());
        // Each bridge call hands its ids on under its own extra names: knowledgeId, courseId, and
        // course_id with sco_id for the player.
        assertEquals("c1", next.getStringExtra("course_id"));
        assertEquals("s2", next.getStringExtra("sco_id"));
    }
}
