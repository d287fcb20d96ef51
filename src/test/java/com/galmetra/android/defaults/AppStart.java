/*
 * Runs the app screen by screen in Robolectric against a local BackendServer. app.args is split on
 * whitespace. Each plain word becomes an Intent for that class, with the default package added
 * unless the word starts with com., and each key=value word adds a string extra to the latest
 * Intent. For each Intent it builds the activity, idles the main looper, and prints the visible
 * texts, any dialog that is showing and the latest toast. It then follows whatever activity the
 * screen started in the same way.
 */
package com.galmetra.android.defaults;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The app's start, with Robolectric as its host (not a test: Surefire runs it only when named by
 * -Dtest=AppStart). Starts stubs/server, launches MainActivity, or the screens that -Dapp.args names
 * in order, each followed by its key=value string extras; follows each screen that opens and prints
 * its class and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        // Set before any screen starts, so addresses built from the host, as TamUtil does, go to
        // this server.
        AppEnvConstants.host = server.host();
        List<Intent> screens = new ArrayList<>();
        for (String arg : System.getProperty("app.args", "MainActivity").trim().split("\\s+")) {
            int eq = arg.indexOf('=');
            if (eq > 0) {
                // Extras need a class name before them: if no Intent exists yet, get(-1) throws. A
                // word that starts with = has eq of 0 and is read as a class name.
                screens.get(screens.size() - 1).putExtra(arg.substring(0, eq), arg.substring(eq + 1));
            } else {
                String name = arg.startsWith("com.") ? arg : "com.galmetra.android.defaults." + arg;
                screens.add(new Intent(RuntimeEnvironment.getApplication(), Class.forName(name)));
            }
        }
        for (Intent intent : screens) {
            // The 10-step limit ends a chain of screens that keep starting one another.
            for (int step = 0; intent != null && step < 10; step++) {
                // Cleared so the toast printed for this screen cannot be one left over from the
                // previous screen.
                ShadowToast.reset();
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                // About one second of idling in 10 ms slices, so replies from background threads
                // are posted and then run on the main looper before printing.
                for (int i = 0; i < 100; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
                print(activity.getWindow().getDecorView());
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("  [dialog]");
                    print(dialog.getWindow().getDecorView());
                }
                if (ShadowToast.getTextOfLatestToast() != null) {
                    System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
                }
                // Null when this screen started nothing, which ends the chain.
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        server.stop();
    }

    private static void print(View view) {
        // Hidden views and everything under them are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Falls back to the hint, so empty input fields still print what they are for.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text.toString().replace("\n", " | "));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
