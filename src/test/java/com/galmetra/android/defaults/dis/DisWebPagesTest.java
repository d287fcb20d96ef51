/*
 * Tests the discovery screens that each wrap one web view: the weekly rank list, its prize page
 * and the colleague circle, including the circle's back-key handling. Each test starts a screen
 * and reads the URL the web view last loaded through its shadow. That URL is compared with one
 * assembled from the server host, corp code, app version and session id. The test then clicks a
 * native control or sends a key and checks the next started activity or whether the screen
 * finishes.
 */
package com.galmetra.android.defaults.dis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.dis.ui.AwardRankActivity;
import com.galmetra.android.defaults.dis.ui.DisRankListActivity;
import com.galmetra.android.defaults.dis.ui.DisSendColleagueActivity;
import com.galmetra.android.defaults.dis.ui.DisWorkmateCircleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class DisWebPagesTest extends AppTestBase {

    /**
     * Casts the found view to the app's web view class so Robolectric's web view shadow can report
     * loads, history and the chrome client.
     */
    private static ShadowWebView webView(android.app.Activity activity, int id) {
        return shadowOf((X5WebView) activity.findViewById(id));
    }

    @Test
    public void rankListTitlesItselfByTypeLoadsItsPageAndOpensThePrizes() {
        signIn("default", "zhangxiao", "learn2024");
        // Each rank type maps to its own header title. The loop builds a fresh screen for each
        // type, so nothing carries over between them.
        String[][] titles = {{"RANK_ACTIVE", "周活跃榜"}, {"RANK_STUDY", "周学霸榜"}, {"RANK_RICH", "周土豪榜"}};
        for (String[] typeAndTitle : titles) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisRankListActivity.class)
                    .putExtra("rankType", typeAndTitle[0]);
            DisRankListActivity activity = Robolectric.buildActivity(DisRankListActivity.class, intent).setup().get();
            assertEquals(typeAndTitle[1], ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
            // Every type loads the same page path. Only rankType changes; it sits after the fixed
            // corp, platform, version and session parameters and before fromType=homePage.
            assertEquals("http://" + server.host() + "/wx/html/front/colleague/rankWeekActive.do?corp_code=default"
                            + "&mobileType=android&cloud_version=1.0.0&eln_session_id=" + MainApplication.getSessionId()
                            + "&rankType=" + typeAndTitle[0] + "&fromType=homePage",
                    webView(activity, R.id.dis_rank_list_webView).getLastLoadedUrl());
            activity.findViewById(R.id.weak_rank_button).performClick();
            Intent next = nextStartedActivity();
            assertEquals(AwardRankActivity.class.getName(), next.getComponent().getClassName());
            // The prize button passes the rank type on under the extra name type.
            assertEquals(typeAndTitle[0], next.getStringExtra("type"));
        }
    }

    @Test
    public void prizeListLoadsItsPageAndHidesTheProgressAtFull() {
        // No sign-in is done here, and the expected URL carries neither a session nor a corp code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AwardRankActivity.class).putExtra("type", "RANK_RICH");
        AwardRankActivity activity = Robolectric.buildActivity(AwardRankActivity.class, intent).setup().get();
        ShadowWebView webView = webView(activity, R.id.award_rank_list_webView);
        assertEquals("http://" + server.host() + "/wx/html/front/colleague/rankActive.do?&rankType=RANK_RICH"
                + "&mobileType=android&cloud_version=1.0.0", webView.getLastLoadedUrl());
        View progressBar = activity.findViewById(R.id.award_rank_list_progressbar);
        // At progress 60 the bar stays visible; at 100 it is gone.
        webView.getWebChromeClient().onProgressChanged(null, 60);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        webView.getWebChromeClient().onProgressChanged(null, 100);
        assertEquals(View.GONE, progressBar.getVisibility());
    }

    @Test
    public void workmateCircleLoadsItsPageAndOpensTheEditor() {
        signIn("default", "zhangxiao", "learn2024");
        DisWorkmateCircleActivity activity = Robolectric.setupActivity(DisWorkmateCircleActivity.class);
        // The circle page gets app_id, mobileType, corp_code, eln_session_id and cloud_version, in
        // this order.
        assertEquals("http://" + server.host() + "/im/html/colleague/colleague.index.do?app_id=CloudStudy"
                        + "&mobileType=android&corp_code=default&eln_session_id=" + MainApplication.getSessionId()
                        + "&cloud_version=1.0.0",
                webView(activity, R.id.dis_circle_of_workmate_webView).getLastLoadedUrl());
        activity.findViewById(R.id.dis_workmate_edit).performClick();
        assertEquals(DisSendColleagueActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // Calling goToNextPage directly must open the same editor as the edit button. The looper
        // is idled first so that any work it queued has run.
        activity.goToNextPage();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DisSendColleagueActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backWalksThePageHistoryAndLeavesOnTheIndexOrWithoutHistory() {
        // One back key-down event is reused for every press in this test.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        DisWorkmateCircleActivity activity = Robolectric.setupActivity(DisWorkmateCircleActivity.class);
        X5WebView webView = activity.findViewById(R.id.dis_circle_of_workmate_webView);
        // The first URL the screen loaded is taken as its index page.
        String index = shadowOf(webView).getLastLoadedUrl();
        String detail = "http://" + server.host() + "/im/html/colleague/colleague.detail.do?id=7";
        // Two history entries, index then detail, give the web view something to go back to.
        shadowOf(webView).pushEntryToHistory(index);
        shadowOf(webView).pushEntryToHistory(detail);
        webView.loadUrl(detail);
        // On the detail page with history, back steps the web view back once and leaves the screen
        // open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        webView.loadUrl(index);
        // Once the current URL is the index again, back finishes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());

        DisWorkmateCircleActivity fresh = Robolectric.setupActivity(DisWorkmateCircleActivity.class);
        // A fresh screen whose shadow has no history also finishes on back.
        fresh.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(fresh.isFinishing());
    }
}
