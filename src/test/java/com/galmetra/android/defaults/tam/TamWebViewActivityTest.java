/*
 * Checks that the web screen started with a "web_url" extra loads exactly that address, here a
 * page on the test server that AppTestBase starts for each test, with a fragment after the # that
 * must come through unchanged.
 */
package com.galmetra.android.defaults.tam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TamWebViewActivityTest extends AppTestBase {

    @Test
    public void webUrlLoads() {
        String url = "http://" + server.host() + "/mobile/html/mobile/trainActivity.index.do#/tiny_course/m3";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TamWebViewActivity.class).putExtra("web_url", url);
        TamWebViewActivity activity = Robolectric.buildActivity(TamWebViewActivity.class, intent).setup().get();
        X5WebView webView = findView(activity.getWindow().getDecorView(), X5WebView.class);
        // The X5 WebView in this build extends the system WebView, so Robolectric's WebView shadow
        // can report the last URL the screen loaded.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
