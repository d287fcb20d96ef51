/*
 * Checks that clicking a push notification whose extras carry a message type and value starts
 * MainActivity with both extras, and that the click is reported to the server as an
 * "entrance_push" event whose first parameter is the value.
 */
package com.galmetra.android.defaults.push;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.MainActivity;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PushMsgHandlerTest extends AppTestBase {

    @Test
    public void clickedPushOpensTheAppWithItsMessageAndRecordsTheEntrance() throws Exception {
        UMessage message = new UMessage();
        message.extra.put("messageType", "course");
        message.extra.put("messageValue", "c42");
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).notificationClicked(message);

        Intent next = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("course", next.getStringExtra("messageType"));
        assertEquals("c42", next.getStringExtra("messageValue"));
        // The event is read only after the server's event list stops being empty, rather than
        // right after the activity starts.
        waitFor(() -> !server.events.isEmpty());
        JsonObject event = server.events.get(0);
        assertEquals("entrance_push", event.get("eventId").getAsString());
        assertEquals("c42", event.get("param1").getAsString());
    }
}
