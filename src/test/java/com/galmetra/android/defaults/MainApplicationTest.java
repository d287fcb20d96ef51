/*
 * Checks that signed-in state survives a process restart. After sign-in the test sets the flag,
 * clears the static user, session and device-token fields by reflection and runs onCreate again.
 * It then expects onCreate to restore the same device token, user id, name, corp code, face URL
 * and session id, and expects the flag to be readable from shared preferences.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainApplicationTest extends AppTestBase {

    @Test
    public void restartKeepsDeviceTokenUserAndSession() throws Exception {
        String deviceToken = MainApplication.device_token;
        // The token must be 32 lowercase hex characters, and the equality check after the restart
        // fails if onCreate comes up with a different one.
        assertTrue(deviceToken.matches("[0-9a-f]{32}"));
        UserInfo userInfo = signIn("default", "zhangxiao", "learn2024");
        MainApplication.setIsshowFuLiShe(true);

        // a restart: the statics are gone, onCreate runs again
        for (String field : new String[]{"userInfo", "sessionId", "device_token"}) {
            java.lang.reflect.Field staticField = MainApplication.class.getDeclaredField(field);
            staticField.setAccessible(true);
            // Passing null as the target works because these fields are static; setAccessible lets
            // the test write fields that getDeclaredField may return as private.
            staticField.set(null, null);
        }
        RuntimeEnvironment.getApplication().onCreate();

        assertEquals(deviceToken, MainApplication.device_token);
        assertEquals("u1001", MainApplication.getUserId_2());
        assertEquals("张晓", MainApplication.getUserName());
        assertEquals("default", MainApplication.getCorpCode());
        assertEquals("", MainApplication.getFaceUrl());
        assertEquals(userInfo.getSessionId(), MainApplication.getSessionId());
        // The flag set through setIsshowFuLiShe is read back under the key SHOWFULISHE with false
        // as the default, so it only passes if the value was stored.
        assertTrue(TbcSharedpreferences.get("SHOWFULISHE", false));
    }
}
