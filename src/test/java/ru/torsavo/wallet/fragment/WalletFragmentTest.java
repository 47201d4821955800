/*
 * Creates a wallet on the wallet page of a freshly built MainActivity and checks what that leaves
 * behind. It looks for a Realm row with a 0x address of 40 lowercase hex digits and a creation
 * time above zero, and for exactly one file in the app's files folder. It also checks that the
 * page shows the address and hides the create button, and that the VPN page now refuses only for
 * lack of balance.
 */
package ru.torsavo.wallet.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.torsavo.wallet.MainActivity;
import ru.torsavo.wallet.R;
import ru.torsavo.wallet.model.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {
    @Test
    public void createdWalletLetsVpnPageGoOn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.llWallet).performClick();
        ((EditText) activity.findViewById(R.id.etPassword)).setText("secret");
        activity.findViewById(R.id.bCreate).performClick();

        Wallet wallet = Realm.getDefaultInstance().where(Wallet.class).findFirst();
        assertTrue(wallet.realmGet$address().matches("0x[0-9a-f]{40}"));
        assertTrue(wallet.realmGet$createDate() > 0);
        // Exactly one entry in the files folder; a second file written, or one left over, fails
        // the check.
        assertEquals(1, activity.getFilesDir().list().length);
        assertEquals(wallet.realmGet$address(), ((TextView) activity.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.bCreate).getVisibility());

        activity.findViewById(R.id.llVPN).performClick();
        // There is no log-in here, so once the wallet exists the refusal moves on to the balance
        // message.
        activity.findViewById(R.id.bVPN).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Для использования VPN ваш баланс Ω(Ом) должен быть больше нуля", message.getText().toString());
    }
}
