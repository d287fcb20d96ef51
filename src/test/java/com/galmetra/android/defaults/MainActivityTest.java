/*
 * Checks how MainActivity routes at start-up. A stored user with a password, the auto_login flag
 * and a network lead to WelcomeActivity with the decrypted credentials. Taking away any one of
 * these leads to LoginActivity instead. Every routing case also checks that messageType and
 * messageValue are passed on. One more case checks that the exit extra on a new intent finishes
 * the activity.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.defaults.uc.ui.WelcomeActivity;
import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTestBase {

    private Intent start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("messageType", "course").putExtra("messageValue", "c42");
        // setup drives the activity through create, start and resume, so the next activity has
        // already been started when it returns.
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        Intent next = nextStartedActivity();
        assertEquals("course", next.getStringExtra("messageType"));
        assertEquals("c42", next.getStringExtra("messageValue"));
        return next;
    }

    private static void storeUser(String corpCode, String loginName, String password) {
        UserInfo userInfo = new UserInfo();
        userInfo.setCorpCode(corpCode);
        userInfo.setLoginName(loginName);
        // Encrypted with the same key LoginModel uses, so the stored user matches what a real
        // login leaves. A null password models a user without one.
        userInfo.setPassword(password == null ? null : DesEncrypt.encrypt(password, "DES_KEY_PLACEHOLDER"));
        MainApplication.setUserInfo(userInfo);
    }

    @Test
    public void completeUserWithAutoLoginGoesToWelcomeWithDecryptedPassword() {
        storeUser("default", "zhangxiao", "learn2024");
        // Saved only in the cases that need auto login; autoLoginOffGoesToLogin leaves it unset.
        TbcSharedpreferences.save("auto_login", true);
        Intent next = start();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("default", next.getStringExtra("corpCode"));
        assertEquals("zhangxiao", next.getStringExtra("loginName"));
        // The extra holds the plain password, so MainActivity must decrypt what was stored.
        assertEquals("learn2024", next.getStringExtra("passWord"));
    }

    @Test
    public void noStoredUserGoesToLogin() {
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void noNetworkGoesToLogin() {
        storeUser("default", "zhangxiao", "learn2024");
        TbcSharedpreferences.save("auto_login", true);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network as the only change from the auto-login case, the network check
        // alone decides the route.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void incompleteUserGoesToLogin() {
        storeUser("default", "zhangxiao", null);
        TbcSharedpreferences.save("auto_login", true);
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void autoLoginOffGoesToLogin() {
        storeUser("default", "zhangxiao", "learn2024");
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void exitIntentFinishes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // newIntent delivers the intent to the activity that is already running, not to a new
        // instance.
        controller.newIntent(new Intent().putExtra(MainActivity.TAG_EXIT, true));
        assertTrue(controller.get().isFinishing());
    }
}
