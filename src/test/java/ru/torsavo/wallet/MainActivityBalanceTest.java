/*
 * Robolectric tests of MainActivity's balance refresh against a MockWebServer. A logged-in start
 * asks for user info and then for the replenish link that carries the rate; it stores the balance
 * in Realm and the rate in shared preferences. A refresh that is logged out or fails stops the
 * spinner and stores nothing. With no URL override, the balance request to the built-in host goes
 * through an HTTPS tunnel and keeps its headers out of the proxy's view.
 */
package ru.torsavo.wallet;

import android.content.Context;

import io.realm.Realm;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.torsavo.wallet.api.APIService;
import ru.torsavo.wallet.model.UserConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MainActivityBalanceTest {
    /**
     * The rule starts the server before each test and shuts it down afterwards.
     */
    @Rule
    public MockWebServer server = new MockWebServer();

    private static double storedBalance() {
        // Reads the first UserConfig row, the one Support.login wrote.
        return Realm.getDefaultInstance().where(UserConfig.class).findFirst().realmGet$balance();
    }

    @Test
    public void storesAndShowsBalanceThenKeepsRate() throws Exception {
        MainActivity activity = Support.startLoggedIn(server, "150").get();

        // takeRequest returns requests in arrival order: user info first, then the replenish link.
        RecordedRequest info = server.takeRequest();
        assertEquals("/api/v2/user_info", info.getPath());
        // The token travels in Authorization with a prefix, and the user id in its own header.
        assertEquals("token secret", info.getHeader("Authorization"));
        assertEquals("1001", info.getHeader("X-User-ID"));
        // The second request asks for the link for an amount of 100; the answer's value of 0.5 is
        // what ends up stored as the rate.
        assertEquals("/api/v1/replenish_link?user_id=1001&amount=100", server.takeRequest().getPath());

        assertEquals(150, storedBalance(), 0);
        // 150 is shown with no decimal part.
        assertEquals("Баланс: 150 Ω", Support.text(activity, R.id.tvBalance));
        assertEquals("0.5", activity.getSharedPreferences(Constants.shared_preference_name, Context.MODE_PRIVATE).getString("rate", null));
    }

    @Test
    public void refreshStopsSpinnerAndStoresNothingOnError() throws Exception {
        // No user is stored yet, so a refresh must end the spinner without sending any request.
        final MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        Support.pullToRefresh(loggedOut);
        assertFalse(loggedOut.swipeRefreshLayout.isRefreshing());
        assertEquals(0, server.getRequestCount());

        Support.login(server, 1001, "wrong");
        // Both start-up requests get 401, so the stored balance keeps its default of 0.
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setResponseCode(401));
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until both answers have been served before reading Realm.
        Support.await(() -> server.getRequestCount() == 2);
        assertEquals(0, storedBalance(), 0);

        // With the server down, the refresh fails at connect, and the spinner must still stop.
        server.shutdown();
        Support.pullToRefresh(activity);
        Support.await(() -> !activity.swipeRefreshLayout.isRefreshing());
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
        // No failed call stored a rate.
        assertNull(activity.getSharedPreferences(Constants.shared_preference_name, Context.MODE_PRIVATE).getString("rate", null));
    }

    @Test
    public void sendsTheTokenOnlyThroughTls() throws Exception {
        Support.login(server, 1001, "secret");
        // Clearing the override makes the service fall back to its built-in base URL.
        System.clearProperty(APIService.URL_PROPERTY);
        // Kept so that the finally block restores the JVM-wide default for the other tests.
        ProxySelector system = ProxySelector.getDefault();
        // A proxy on the way sees what the balance request sends to Constants.TORSAVO_URL.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI is routed to the mock server, which acts as the proxy.
                return Collections.singletonList(server.toProxyAddress());
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            // The 403 refuses the tunnel, which ends the request.
            server.enqueue(new MockResponse().setResponseCode(403));
            Robolectric.buildActivity(MainActivity.class).setup();
            RecordedRequest seen = server.takeRequest();
            // A CONNECT to port 443 means the client opened a TLS tunnel first; a plain HTTP
            // request would show its path and headers here instead.
            assertEquals("CONNECT account.example:443 HTTP/1.1", seen.getRequestLine());
            // The tunnel request carries no Authorization header, so the token never reaches the
            // proxy.
            assertNull(seen.getHeader("Authorization"));
        } finally {
            ProxySelector.setDefault(system);
        }
    }
}
