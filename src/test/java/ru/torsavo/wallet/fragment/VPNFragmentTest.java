/*
 * Checks the VPN page of MainActivity with the OpenVPN and Realm classes from the stubs folder. A
 * logged-in user with a wallet and a balance connects with one of the bundled omc profiles and
 * disconnects through DisconnectVPNActivity. A logged-out user is sent by dialogs to other pager
 * pages. Telegram mode only opens a proxy link. The connection state is read from VpnStatus, and
 * the pager index shows which page a dialog chose.
 */
package ru.torsavo.wallet.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.blinkt.openvpn.DisconnectVPNActivity;
import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.VpnStatus;

import io.realm.Realm;

import java.io.InputStream;
import java.util.Scanner;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ru.torsavo.wallet.MainActivity;
import ru.torsavo.wallet.R;
import ru.torsavo.wallet.Support;
import ru.torsavo.wallet.model.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VPNFragmentTest {
    @Rule
    public MockWebServer server = new MockWebServer();

    /** MainActivity of a logged-in user whose refreshed balance is given, with a wallet. */
    private ActivityController<MainActivity> start(String balance) throws Exception {
        // The wallet is stored before startLoggedIn so that the activity already has one when it
        // starts.
        Wallet wallet = new Wallet();
        wallet.realmSet$address("0xabc");
        Realm.getDefaultInstance().copyToRealmOrUpdate(wallet);
        return Support.startLoggedIn(server, balance);
    }

    @Test
    public void connectsWithBundledProfileAndDisconnects() throws Exception {
        ActivityController<MainActivity> controller = start("150");
        MainActivity activity = controller.get();
        // After log-in the login button is hidden, and the page shows the balance passed to
        // startLoggedIn.
        assertEquals(View.GONE, activity.findViewById(R.id.bLogin).getVisibility());
        assertEquals("Баланс: 150 Ω", Support.text(activity, R.id.tvBalance));

        activity.findViewById(R.id.bVPN).performClick();
        // The state is connected as soon as the click returns, because OpenVpnApi.startVpn sets it
        // before returning.
        assertEquals(VpnStatus.ConnectionStatus.LEVEL_CONNECTED, VpnStatus.getLastState());
        boolean bundled = false;
        // The profile handed to startVpn must equal one of the assets omc1 to omc5 in full; the
        // test accepts any of the five, so one match is enough.
        for (int i = 1; i <= 5; i++) {
            try (InputStream in = activity.getAssets().open("omc" + i)) {
                // The \A delimiter makes next() return the whole asset as one string; an empty
                // asset would make next() throw.
                bundled |= new Scanner(in).useDelimiter("\\A").next().equals(OpenVpnApi.lastConfig);
            }
        }
        assertTrue(bundled);
        // The button label is checked after a pause and a resume, which is when the page is
        // expected to read the VPN state again.
        controller.pause().resume();
        assertEquals(activity.getString(R.string.vpn_disconnect), Support.text(activity, R.id.bVPN));

        activity.findViewById(R.id.bVPN).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // disconnect activity from that intent itself.
        Intent disconnect = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisconnectVPNActivity.class.getName(), disconnect.getComponent().getClassName());
        // DisconnectVPNActivity in the stubs folder finishes in onCreate and sets the state to not
        // connected only for the DISCONNECT_VPN action, so these two checks also confirm the
        // intent's action.
        assertTrue(Robolectric.buildActivity(DisconnectVPNActivity.class, disconnect).setup().get().isFinishing());
        assertEquals(VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED, VpnStatus.getLastState());
        controller.pause().resume();
        assertEquals(activity.getString(R.string.vpn_connect), Support.text(activity, R.id.bVPN));
    }

    /**
     * Clicks the connect button and returns the dialog it opened, failing unless that dialog's
     * message is exactly the given text.
     */
    private static AlertDialog clickConnect(MainActivity activity, String message) {
        activity.findViewById(R.id.bVPN).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /**
     * Clicks a dialog button, then runs the main looper's pending tasks so that the dialog's
     * listener and its dismissal have taken effect before the caller asserts.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogsLeadToWalletAndTopUpPages() {
        // Built without startLoggedIn, so the user is logged out, and the first dialog shows that
        // there is no wallet either.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        Button login = activity.findViewById(R.id.bLogin);
        assertEquals(View.VISIBLE, login.getVisibility());
        login.performClick();
        assertEquals("https://t.me/example_vpn_bot?start=auth", shadowOf(activity).getNextStartedActivity().getDataString());

        // Without a wallet, connecting is refused by a dialog; its negative button only closes it
        // and leaves the pager on index 0.
        AlertDialog noWallet = clickConnect(activity, "Чтобы подключиться к VPN создайте кошелек");
        press(noWallet, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(noWallet.isShowing());
        assertEquals(0, pager.getCurrentItem());
        // The positive button of the same refusal moves the pager to index 1.
        press(clickConnect(activity, "Чтобы подключиться к VPN создайте кошелек"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, pager.getCurrentItem());

        // With a wallet stored but no log-in, the refusal turns to the zero balance; its positive
        // button moves to index 2, and no VPN is started.
        Realm.getDefaultInstance().copyToRealmOrUpdate(new Wallet());
        press(clickConnect(activity, "Для использования VPN ваш баланс Ω(Ом) должен быть больше нуля"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED, VpnStatus.getLastState());
    }

    @Test
    public void telegramModeOpensProxyLinkOnly() throws Exception {
        // A balance of 1 passes the check that the balance is above zero, so only the Telegram
        // choice keeps the VPN off.
        MainActivity activity = start("1").get();
        activity.findViewById(R.id.rbTelegram).performClick();
        activity.findViewById(R.id.bVPN).performClick();
        Intent proxy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, proxy.getAction());
        // Telegram mode only starts an ACTION_VIEW of a t.me proxy link, and the state is still
        // not connected.
        assertTrue(proxy.getDataString().startsWith("https://t.me/proxy?"));
        assertEquals(VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED, VpnStatus.getLastState());
    }
}
