/*
 * login points APIService at the mock server through the URL property and writes the user row.
 * startLoggedIn queues the two answers that MainActivity's first refresh consumes, in request
 * order, and waits until the rate is stored. await polls while running the main looper, since
 * Retrofit callbacks are posted there. pullToRefresh invokes the layout's refresh listener
 * directly.
 */
package ru.torsavo.wallet;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import io.realm.Realm;

import java.lang.reflect.Field;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ru.torsavo.wallet.api.APIService;
import ru.torsavo.wallet.model.UserConfig;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: a logged-in user, the API on a local server, waiting for callbacks. */
public final class Support {
    /**
     * Lets a check throw, so await can take lambdas that read Realm, views or the server.
     */
    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void login(MockWebServer server, long userId, String token) {
        // Must precede building an activity, since each service reads the property when it is
        // created.
        System.setProperty(APIService.URL_PROPERTY, server.url("/").toString());
        UserConfig userConfig = new UserConfig();
        userConfig.realmSet$userId(userId);
        userConfig.realmSet$token(token);
        Realm.getDefaultInstance().copyToRealmOrUpdate(userConfig);
    }

    /** MainActivity of user 1001 ("secret"), once its first refresh got the balance and the rate 0.5. */
    public static ActivityController<MainActivity> startLoggedIn(MockWebServer server, String balance) throws Exception {
        login(server, 1001, "secret");
        // Answer to the user-info request, which is sent first.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"balance\":" + balance + "}}"));
        // Answer to the replenish-link request; value becomes the stored rate.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"value\":0.5,\"url\":\"http://pay/1\"}}"));
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The rate comes from the second answer, so its presence shows that both answers were
        // handled.
        await(() -> controller.get().getSharedPreferences(Constants.shared_preference_name, Context.MODE_PRIVATE).contains("rate"));
        return controller;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper, where the API's callbacks arrive, until the condition holds. */
    public static void await(Condition condition) throws Exception {
        // At most 250 rounds of 20 ms, about five seconds; on timeout it returns quietly, leaving
        // the caller's asserts to fail.
        for (int i = 0; i < 250 && !condition.holds(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A pull-to-refresh, as the layout's gesture hands it on. */
    public static void pullToRefresh(MainActivity activity) throws Exception {
        // The listener is a private field of SwipeRefreshLayout, so reflection reads it; the field
        // name must match the support library's.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefreshLayout)).onRefresh();
    }
}
