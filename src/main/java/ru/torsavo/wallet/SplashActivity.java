/*
 * Entry screen that saves a user id and token passed as string extras, records the first-run time,
 * and forwards to HelpActivity on the first launch or MainActivity otherwise, finishing itself
 * right away.
 */
package ru.torsavo.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import io.realm.Realm;

import java.util.Date;

import ru.torsavo.wallet.model.UserConfig;
import ru.torsavo.wallet.util.RealmHelper;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("userId") && getIntent().hasExtra("token")) {
            Realm realm = RealmHelper.open();

            realm.beginTransaction();
            // All earlier UserConfig rows are removed in the same transaction, so MainActivity's
            // findFirst sees only this user. A non-numeric userId extra makes parseLong throw.
            realm.delete(UserConfig.class);

            UserConfig userConfig = new UserConfig();
            userConfig.realmSet$userId(Long.parseLong(getIntent().getStringExtra("userId")));
            userConfig.realmSet$token(getIntent().getStringExtra("token"));

            realm.copyToRealmOrUpdate(userConfig);
            realm.commitTransaction();

            RealmHelper.close(realm);
        }

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(Constants.shared_preference_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // payDate is written only once, holding the time of the first launch in epoch
        // milliseconds.
        if (!sharedPreferences.contains("payDate")) {
            long currentDate = new Date().getTime();
            editor.putLong("payDate", currentDate);
        }

        boolean isFirstLaunch = sharedPreferences.getBoolean("isFirstLaunch", true);
        Intent intent;
        if (isFirstLaunch) {
            intent = new Intent(SplashActivity.this, HelpActivity.class);
            intent.putExtra("isFirstLaunch", true);
        } else {
            intent = new Intent(SplashActivity.this, MainActivity.class);
        }

        // The flag is cleared before leaving, so the help slides appear only on the very first
        // start; one apply saves both edits.
        editor.putBoolean("isFirstLaunch", false);
        editor.apply();

        startActivity(intent);
        finish();
    }
}
