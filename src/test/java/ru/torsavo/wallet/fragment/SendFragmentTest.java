/*
 * Drives the send page of a logged-in MainActivity against a MockWebServer. An empty amount is
 * refused with a toast and sends no request. A typed amount fetches a payment link that opens in
 * the WebView. A success redirect then hides the WebView and brings a new balance, which reaches
 * the stored UserConfig and the VPN page.
 */
package ru.torsavo.wallet.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import io.realm.Realm;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ru.torsavo.wallet.Constants;
import ru.torsavo.wallet.MainActivity;
import ru.torsavo.wallet.R;
import ru.torsavo.wallet.Support;
import ru.torsavo.wallet.model.UserConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendFragmentTest {
    /**
     * As a JUnit rule the mock server is started before each test and shut down after it, so each
     * test gets its own response queue and request log.
     */
    @Rule
    public MockWebServer server = new MockWebServer();

    @Test
    public void paysTypedAmountAndRefreshesBalanceAfterRedirect() throws Exception {
        final MainActivity activity = Support.startLoggedIn(server, "0").get();
        // Startup makes two requests, as the count check below confirms. Taking both here means
        // the later takeRequest returns the payment-link call and not a startup one.
        server.takeRequest();
        server.takeRequest();

        activity.findViewById(R.id.llSend).performClick();
        assertEquals("Курс: 0.5", Support.text(activity, R.id.tvRate));
        activity.findViewById(R.id.bDeposit).performClick();
        // With the amount field empty the click must stop at the toast; the request count still
        // being 2 shows that no link was asked for.
        assertEquals("Введите сумму", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.getRequestCount());

        // The response is queued before the click because MockWebServer answers requests in queue
        // order.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"value\":0.5,\"url\":\"http://pay/300\"}}"));
        ((EditText) activity.findViewById(R.id.etAmount)).setText("300");
        activity.findViewById(R.id.bDeposit).performClick();
        final WebView webView = activity.findViewById(R.id.webView);
        // The link arrives after the click returns, so the test polls the WebView's last loaded
        // URL instead of asserting at once.
        Support.await(() -> "http://pay/300".equals(shadowOf(webView).getLastLoadedUrl()));
        assertEquals("/api/v1/replenish_link?user_id=1001&amount=300", server.takeRequest().getPath());
        assertEquals(View.VISIBLE, webView.getVisibility());

        // Two answers are queued for the refresh that the redirect sets off, in the order the app
        // is expected to ask: the balance first, then the rate.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"balance\":150}}"));
        server.enqueue(new MockResponse().setBody("{\"data\":{\"value\":0.5}}"));
        // Calling the client's shouldOverrideUrlLoading with the success URL imitates the payment
        // page's redirect; true means the app consumes the URL rather than loading it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, Constants.REDIRECT_PAYMENT_SUCCESS + "?id=1"));
        assertEquals(View.GONE, webView.getVisibility());
        // The new balance is written to Realm after the responses arrive, so the test waits for
        // the stored UserConfig to read 150 before opening the VPN page.
        Support.await(() -> Realm.getDefaultInstance().where(UserConfig.class).findFirst().realmGet$balance() == 150);
        activity.findViewById(R.id.llVPN).performClick();
        assertEquals("Баланс: 150 Ω", Support.text(activity, R.id.tvBalance));
    }
}
