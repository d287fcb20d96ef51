/*
 * Opens the offline activity list after sign-in and waits for the server's three entries. It then
 * checks that a tap on each row starts the right page. The first two rows open the generic web
 * screen with channel=android_discover added to their URLs. The third opens the training web
 * screen, whose URL is built from the server host, the session id and the activity id after the
 * hash. The return button finishes the screen.
 */
package com.galmetra.android.defaults.dis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.dis.ui.DisOfflineActivity;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;
import com.galmetra.android.mc.comp.listview.TbcListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DisOfflineActivityTest extends AppTestBase {

    @Test
    public void listShowsTheCorpsActsAndEachTapOpensItsPage() throws Exception {
        signIn("default", "zhangxiao", "learn2024");
        DisOfflineActivity activity = Robolectric.setupActivity(DisOfflineActivity.class);
        TbcListView listView = activity.findViewById(R.id.discover_main_listview);
        // Rows arrive from the server after setup, so the test waits until the adapter holds all
        // three.
        waitFor(() -> listView.getAdapter().getCount() == 3);
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("春季读书月", ((TextView) row.findViewById(R.id.dis_offline_item_name)).getText().toString());

        // The first row's URL has no query of its own, so channel is joined with ?.
        listView.performItemClick(row, 0, 0);
        Intent next = nextStartedActivity();
        assertEquals(AppWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://learn.example.com/act/reading.html?channel=android_discover", next.getStringExtra("url"));
        // Only the position matters here, so the view may be null. The second entry's URL already
        // has a query, so channel is joined with & instead.
        listView.performItemClick(null, 1, 1);
        assertEquals("https://learn.example.com/act/exchange.html?week=12&channel=android_discover",
                nextStartedActivity().getStringExtra("url"));
        listView.performItemClick(null, 2, 2);
        next = nextStartedActivity();
        assertEquals(TamWebViewActivity.class.getName(), next.getComponent().getClassName());
        // For this entry the session id goes into the query, and the activity id goes into the
        // fragment after #/activity_detail/.
        assertEquals("http://" + server.host() + "/mobile/html/mobile/trainActivity.index.do?eln_session_id="
                + MainApplication.getSessionId() + "#/activity_detail/a103", next.getStringExtra("web_url"));

        activity.findViewById(R.id.dis_offline_return_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
