/*
 * Points the API at a local server unless a URL is already set, then follows each launch's chain
 * of intents. Each started activity is built, and the main looper is run for a while so that
 * network callbacks land. The visible text is then printed, and the next intent that activity
 * started is followed until none remains. print walks the view tree depth first and skips any
 * hidden or off-screen view together with its children.
 */
package ru.torsavo.wallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.torsavo.wallet.api.APIService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher would, twice (a first and a later launch), with the userId and
 * token given as -D options; starts each activity that the app starts, as the host would, and
 * prints each screen's visible texts. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        // A -D value wins; otherwise a local default is set, so the app never reaches its built-in
        // host.
        System.setProperty(APIService.URL_PROPERTY, System.getProperty(APIService.URL_PROPERTY, "http://127.0.0.1:8089/"));
        for (int launch = 1; launch <= 2; launch++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                    .putExtra("userId", System.getProperty("userId"))
                    .putExtra("token", System.getProperty("token"));
            while (intent != null) {
                // The started intent names its class, so the screen to build is loaded by that
                // name.
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                // About two seconds in 40 steps of 50 ms: sleeping lets background HTTP finish,
                // and idling runs the callbacks posted to the main thread.
                for (int i = 0; i < 40; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                System.out.println("== " + screen.getSimpleName());
                print(activity.getWindow().getDecorView());
                // Null when the screen started nothing, which ends this launch.
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static void print(View view) {
        // getGlobalVisibleRect is false when no part of the view is on screen; either test prunes
        // the whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
