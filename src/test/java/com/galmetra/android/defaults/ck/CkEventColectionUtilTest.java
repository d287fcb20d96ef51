/*
 * Checks the event collector. After sign-in, an entrance-scan event must reach the test server
 * with its two parameters and the base fields for app id, corp code, version, OS version, terminal
 * and device model. A second test checks that sending to a stopped server raises nothing into the
 * test.
 */
package com.galmetra.android.defaults.ck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.ck.util.CkEventColectionUtil;
import com.google.gson.JsonObject;

import org.junit.Test;

public class CkEventColectionUtilTest extends AppTestBase {

    @Test
    public void eventReachesTheServerWithTheBaseFields() throws Exception {
        signIn("default", "zhangxiao", "learn2024");
        new CkEventColectionUtil().pushEntranceScanData("qrc", "tbc://x");
        // Sending happens off the test thread, so the test polls until the server has recorded at
        // least one event.
        waitFor(() -> !server.events.isEmpty());
        JsonObject event = server.events.get(0);
        assertEquals("entrance_scan", event.get("eventId").getAsString());
        assertEquals("qrc", event.get("param1").getAsString());
        assertEquals("tbc://x", event.get("param2").getAsString());
        assertEquals("YOUR_APP_ID", event.get("appId").getAsString());
        assertEquals("default", event.get("corpCode").getAsString());
        assertEquals("1.0.0", event.get("version").getAsString());
        assertEquals(Build.VERSION.RELEASE, event.get("osVersion").getAsString());
        assertEquals("ANDROID_PHONE", event.get("terminal").getAsString());
        assertEquals(Build.MODEL, event.get("deviceInfo").getAsString());
    }

    @Test
    public void failureStaysSilent() throws Exception {
        // Stopping the server first makes the send fail.
        server.stop();
        new CkEventColectionUtil().pushMyCardsEnterData();
        // There is no assertion: the test passes as long as the failed send throws nothing within
        // the sleep and one run of the main looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
