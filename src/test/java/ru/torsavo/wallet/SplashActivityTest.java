/*
 * Robolectric test of SplashActivity across two launches. The first launch stores the user from
 * the intent extras, records a payDate and opens help as a first launch. A later launch with
 * another user replaces the stored user, keeps payDate and opens the main screen.
 */
package ru.torsavo.wallet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.torsavo.wallet.model.UserConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static Intent launch(String userId, String token) {
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("userId", userId).putExtra("token", token);
    }

    @Test
    public void storesUserAndOpensHelpOnlyOnFirstLaunch() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class, launch("1", "old")).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFirstLaunch", false));
        assertTrue(first.isFinishing());

        SharedPreferences prefs = first.getSharedPreferences(Constants.shared_preference_name, Context.MODE_PRIVATE);
        // A positive payDate marks that the first launch has happened.
        assertTrue(prefs.getLong("payDate", 0) > 0);
        // The value 1 lets the later launch prove it leaves an existing payDate unchanged.
        prefs.edit().putLong("payDate", 1).commit();

        SplashActivity later = Robolectric.buildActivity(SplashActivity.class, launch("2", "new")).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, prefs.getLong("payDate", 0));

        UserConfig userConfig = Realm.getDefaultInstance().where(UserConfig.class).findFirst();
        // The string extra "2" is stored as the number 2, replacing user 1 in the first row.
        assertEquals(2, userConfig.realmGet$userId());
        assertEquals("new", userConfig.realmGet$token());
    }
}
