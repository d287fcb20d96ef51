/*
 * Drives QrcResultDispenseCenter with scanned texts from a plain Activity standing in for the
 * scanner. It checks which screen opens for each tbc scan type, how on-wall scans hand their
 * parameters back as the scanner's result, how http links get the session id added, and that any
 * other text shows a result dialog. Every test signs in first, so session id, company code and
 * user id are available to the URLs the center builds.
 */
package com.galmetra.android.defaults.qrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.qrc.util.QrcDecodeUrlUtil;
import com.galmetra.android.defaults.qrc.util.QrcResultDispenseCenter;
import com.galmetra.android.defaults.tam.ui.TamActivitySignActivity;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class QrcResultDispenseCenterTest extends AppTestBase {

    private Activity mScanner;

    @Before
    public void openScanner() {
        signIn("default", "zhangxiao", "learn2024");
        mScanner = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Dispatches one or more scanned strings under the source "qrc_scan" and returns the next
     * started activity, which is null when the scan started nothing.
     */
    private Intent dispense(String... result) {
        QrcResultDispenseCenter.dispenseResult("qrc_scan", mScanner, result);
        return nextStartedActivity();
    }

    @Test
    public void tbcTypesOpenTheirScreensAndTheScanIsRecorded() throws Exception {
        Intent next = dispense("tbc://scan?type=SIGN_IN&activityId=act7");
        assertEquals(TamActivitySignActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("act7", next.getStringExtra("activityId"));
        // A tbc scan that opens a screen also finishes the scanner, and the raw scanned text is
        // logged as the scan event's second parameter.
        assertTrue(mScanner.isFinishing());
        waitFor(() -> !server.events.isEmpty());
        assertEquals("entrance_scan", server.events.get(0).get("eventId").getAsString());
        assertEquals("tbc://scan?type=SIGN_IN&activityId=act7", server.events.get(0).get("param2").getAsString());

        // Web-backed types all open the same training page with the session id, differing only in
        // the route after "#/". For example QUICK_VOTE with activityId act7 and materialId m3
        // gives quick_vote/act7/m3.
        String page = "http://" + server.host() + "/mobile/html/mobile/trainActivity.index.do?eln_session_id="
                + MainApplication.getSessionId() + "#/";
        String[][] typeAndPage = {{"QUICK_VOTE", "quick_vote/act7/m3"}, {"QUESTIONNAIRE", "common/tiny_survey/m3/act7"},
                {"EVALUATION", "common/tiny_evaluate/m3/act7"}, {"EXAM", "common/tiny_exam/m3/act7"},
                {"MICRO_COURSE", "tiny_course/m3"}, {"ACTIVITY", "activity_detail/act7"}, {"SIGN_UP", "activity_detail/act7"}};
        for (String[] pair : typeAndPage) {
            next = dispense("tbc://scan?type=" + pair[0] + "&activityId=act7&materialId=m3");
            assertEquals(TamWebViewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(page + pair[1], next.getStringExtra("web_url"));
        }

        // An unrecognised type starts nothing and only shows a toast.
        assertNull(dispense("tbc://scan?type=LOTTERY"));
        assertEquals("type can not be null", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onwallHandsBackItsParamsOnlyWithAResource() {
        // The second argument is the resource id. The redirect URL comes back URL-decoded, and
        // onwall_params joins session id, company code, resource id and the signed-in user's id in
        // that order.
        dispense("tbc://scan?type=onwall&redirectUrl=http%3A%2F%2Fwall.example.com%2Fw&sessionId=s9", "res5");
        assertEquals(Activity.RESULT_OK, shadowOf(mScanner).getResultCode());
        Intent data = shadowOf(mScanner).getResultIntent();
        assertEquals("http://wall.example.com/w", data.getStringExtra("redirectUrl"));
        assertEquals("sessionId=s9&corpCode=default&resourceId=res5&userId=u1001", data.getStringExtra("onwall_params"));

        // A fresh scanner, because the first one already holds an OK result.
        mScanner = Robolectric.buildActivity(Activity.class).setup().get();
        // Without a resource id the scanner gets no OK result; only the prompt toast is shown.
        dispense("tbc://scan?type=onwall&sessionId=s9");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.to_scan_tam_on_wall),
                ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(mScanner).getResultCode());
    }

    @Test
    public void httpUrlsOpenTheTrainingPageWithTheSessionOnlyInTheAppsOwnTbcUrls() {
        // Only the app's own host with urlType=tbc gets eln_session_id inserted as the first query
        // parameter. Another host, or a URL without urlType=tbc, passes through unchanged.
        String own = "http://" + server.host() + "/page.do?urlType=tbc&id=1";
        assertEquals("http://" + server.host() + "/page.do?eln_session_id=" + MainApplication.getSessionId()
                + "&urlType=tbc&id=1", dispense(own).getStringExtra("web_url"));
        String other = "https://other.example.com/page.do?urlType=tbc&id=1";
        assertEquals(other, dispense(other).getStringExtra("web_url"));
        String plain = "http://" + server.host() + "/page.do?id=1";
        Intent next = dispense(plain);
        assertEquals(TamWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(plain, next.getStringExtra("web_url"));
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void otherTextShowsTheResultDialogWhoseButtonClosesTheScanner() {
        // Text that is neither a tbc scan nor an http link is shown in a result dialog, and its
        // single button both dismisses the dialog and finishes the scanner.
        dispense("会议室 A-302");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("扫描结果", dialogText(dialog, R.id.app_dialog_title));
        assertEquals("会议室 A-302", dialogText(dialog, R.id.app_dialog_content));
        LinearLayout buttons = (LinearLayout) dialog.findViewById(R.id.app_dialog_btn_layout);
        assertEquals("确定", ((TextView) buttons.getChildAt(0)).getText().toString());
        buttons.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(mScanner.isFinishing());

        // This digit string is not echoed back; the dialog shows the failure message instead.
        dispense("98636559860090484234234");
        assertEquals("哎呀！失败了，再扫一次吧", dialogText(ShadowDialog.getLatestDialog(), R.id.app_dialog_content));
    }

    @Test
    public void urlWithoutSchemeOrQueryHasNone() {
        // A URL without "://" has no protocol, and one without "?" has no parameters. Parsing the
        // query stops at '#', so id reads as 1.
        assertNull(QrcDecodeUrlUtil.getUrlProtocol("learn.example.com/page?id=1"));
        assertEquals("https", QrcDecodeUrlUtil.getUrlProtocol("https://learn.example.com/page"));
        assertNull(QrcDecodeUrlUtil.getUrlParams("tbc://scan"));
        assertEquals("1", QrcDecodeUrlUtil.getUrlParams("tbc://scan?id=1#/x?y=2").get("id"));
    }
}
