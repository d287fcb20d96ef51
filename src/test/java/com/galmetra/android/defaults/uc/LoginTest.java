/*
 * Drives two sign-in paths against the test server: the login form, filled and submitted with its
 * button, and the welcome screen, which signs in with the account carried in its start intent.
 * Success is judged by the screen finishing and by what was kept (user, session, auto-login flag).
 * Failure is judged by a toast and an unfinished form, or by a hand-over to the login form that
 * keeps the intent's message extras.
 */
package com.galmetra.android.defaults.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galmetra.android.defaults.AppTestBase;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.defaults.uc.ui.WelcomeActivity;
import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /**
     * Runs the form screen through its full lifecycle, fills in corp code, login name and the
     * given password, and clicks the button; the login answer comes later, so callers must wait
     * for it.
     */
    private LoginActivity submitForm(String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.login_corp_code)).setText("default");
        ((EditText) activity.findViewById(R.id.login_name)).setText("zhangxiao");
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    private static void assertSignedIn() {
        UserInfo userInfo = MainApplication.getUserInfo();
        assertEquals("u1001", userInfo.getUserId());
        // The kept password is encrypted, and decrypting it with this key must give back what was
        // typed.
        assertEquals("learn2024", DesEncrypt.decrypt(userInfo.getPassword(), "DES_KEY_PLACEHOLDER"));
        assertTrue(StringUtils.isNotBlank(MainApplication.getSessionId()));
        // Both the form and the welcome logins must switch on auto-login in the shared
        // preferences.
        assertTrue(TbcSharedpreferences.get("auto_login", false));
    }

    @Test
    public void formLoginStoresUserAndSession() throws Exception {
        LoginActivity activity = submitForm("learn2024");
        waitFor(activity::isFinishing);
        assertSignedIn();
    }

    @Test
    public void wrongPasswordIsRefusedAndShown() throws Exception {
        LoginActivity activity = submitForm("guess");
        // A refused login gives no finish to wait on, so the test waits for the toast instead.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // This null proves something only because AppTestBase clears the user before each test.
        assertNull(MainApplication.getUserInfo());
    }

    private Activity welcome(String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .putExtra("corpCode", "default").putExtra("loginName", "zhangxiao").putExtra("passWord", password)
                .putExtra("messageType", "course").putExtra("messageValue", "c42");
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    @Test
    public void welcomeLogsInWithItsExtras() throws Exception {
        Activity activity = welcome("learn2024");
        waitFor(activity::isFinishing);
        assertSignedIn();
    }

    @Test
    public void welcomeFailureOpensLoginWithTheMessage() throws Exception {
        // The server refuses this password; the welcome screen still finishes, so the intent it
        // starts is what shows the failure path.
        Activity activity = welcome("changed");
        waitFor(activity::isFinishing);
        Intent next = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("course", next.getStringExtra("messageType"));
        assertEquals("c42", next.getStringExtra("messageValue"));
    }
}
