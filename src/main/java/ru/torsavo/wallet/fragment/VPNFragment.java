/*
 * Runs the VPN screen: a balance label, a login button, a connection-type choice and one main
 * button. Each read of UserConfig or Wallet opens a Realm through RealmHelper and closes it right
 * after. The balance is kept in a field that the click handler tests. A click starts OpenVPN with
 * a config read from a randomly chosen asset, stops it through DisconnectVPNActivity, opens a
 * Telegram proxy link, or shows a dialog that moves MainActivity to another page. onResume sets
 * the button label from VpnStatus.
 */
package ru.torsavo.wallet.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import de.blinkt.openvpn.DisconnectVPNActivity;
import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.VpnStatus;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

import ru.torsavo.wallet.MainActivity;
import ru.torsavo.wallet.R;
import ru.torsavo.wallet.model.UserConfig;
import ru.torsavo.wallet.model.Wallet;
import ru.torsavo.wallet.util.RealmHelper;
import ru.torsavo.wallet.util.Utils;
import ru.torsavo.wallet.view.CuboidButton;

public class VPNFragment extends Fragment {


    /**
     * View references are bound in onViewCreated and stay null until then.
     */
    private CuboidButton bVPN;
    private RadioGroup rgVpnType;
    private RadioButton rbGeneral, rbTelegram;
    private TextView tvBalance;
    private Button bLogin;

    /**
     * Holds the last positive balance read from UserConfig. It stays 0 until a stored balance
     * above 0 is seen, and while it is 0 the VPN button shows the top-up dialog instead of
     * connecting.
     */
    double balance = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmeny_vpn, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bVPN = view.findViewById(R.id.bVPN);
        rgVpnType = view.findViewById(R.id.rgVpnType);
        rbGeneral = view.findViewById(R.id.rbGeneral);
        rbTelegram = view.findViewById(R.id.rbTelegram);
        tvBalance = view.findViewById(R.id.tvBalance);
        bLogin = view.findViewById(R.id.bLogin);


        // UserConfig is read once here. The login button is shown only when there is no config or
        // its realmGet$userId() is 0 or below; it then opens a t.me bot link.
        Realm realm = RealmHelper.open();
        UserConfig userConfig = realm.where(UserConfig.class).findFirst();

        if(userConfig != null && userConfig.realmGet$userId() > 0) {
            bLogin.setVisibility(View.GONE);
        } else {
            bLogin.setVisibility(View.VISIBLE);
            bLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://t.me/example_vpn_bot?start=auth"));
                    startActivity(intent);
                }
            });
        }

        // The balance is copied into a primitive field before the Realm is closed, because a
        // managed Realm object can't be read after its Realm is closed.
        if(userConfig != null && userConfig.realmGet$balance() > 0) balance = userConfig.realmGet$balance();

        RealmHelper.close(realm);

        // Example: with no config or a stored balance of 0, the field stays 0 and the label shows
        // 0 as formatted by Utils.displayOmFormatter.
        tvBalance.setText(getString(R.string.vpn_balance, Utils.displayOmFormatter(balance)));

        // Попытка подключиться / отключиться от VPN
        bVPN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet check opens its own Realm on every click, so a wallet created after
                // the view appeared is seen without rebuilding the fragment.
                boolean isExist = false;
                Realm realm = RealmHelper.open();
                Wallet realmWallet = realm.where(Wallet.class).findFirst();
                if (realmWallet != null) isExist = true;
                RealmHelper.close(realm);

                // Checks run in order: a wallet must exist, then the balance must be above 0, then
                // the checked radio decides the action. If neither radio is checked, the click
                // does nothing.
                if(isExist) {
                    if(balance > 0) {
                        if(rgVpnType.getCheckedRadioButtonId() == R.id.rbGeneral) {
                            // Only LEVEL_NOTCONNECTED counts as off; any other state makes the
                            // click stop the VPN.
                            if(VpnStatus.getLastState() == VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED) {
                                startVpn();
                            } else {
                                stopVPN();
                            }
                        } else if(rgVpnType.getCheckedRadioButtonId() == R.id.rbTelegram) {
                            // The Telegram option does not touch OpenVPN. It hands the proxy link
                            // to whatever app handles ACTION_VIEW.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://t.me/proxy?server=203.0.113.10&port=443&secret=YOUR_PROXY_SECRET")));
                        }
                    } else {
                        AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
                        ad.setTitle("Недостаточно средств");
                        ad.setMessage("Для использования VPN ваш баланс Ω(Ом) должен быть больше нуля");
                        // The positive button dismisses the dialog and switches to page index 2.
                        // The cast requires the fragment to be hosted by MainActivity.
                        ad.setPositiveButton("Пополнить", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                dialog.dismiss();
                                ((MainActivity) getActivity()).selectPage(2);
                            }
                        });
                        ad.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                dialog.dismiss();
                            }
                        });
                        ad.create().show();
                    }
                } else {
                    AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
                    ad.setTitle("Ошибка");
                    ad.setMessage("Чтобы подключиться к VPN создайте кошелек");
                    // Same pattern as the top-up dialog, but it switches to page index 1.
                    ad.setPositiveButton("Перейти", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.dismiss();
                            ((MainActivity) getActivity()).selectPage(1);
                        }
                    });
                    ad.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.dismiss();
                        }
                    });
                    ad.create().show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The label follows the same rule as the click: only LEVEL_NOTCONNECTED shows the
            // connect text, and every other state shows the disconnect text.
            switch (VpnStatus.getLastState()) {
                case LEVEL_NOTCONNECTED:
                    bVPN.setText(getString(R.string.vpn_connect));
                    break;
                default:
                    bVPN.setText(getString(R.string.vpn_disconnect));
                    break;
            }

            Log.e("onResume", "VPNFragment");


        } catch (Exception e) {

        }
    }

    /**
     * Builds an OpenVPN config from one of five asset files and passes it to OpenVpnApi.startVpn.
     */
    private void startVpn() {
        InputStream conf;

        String config = "";

        try {
            Random rnd = new Random();
            String profile;

            // nextInt(5) returns 0 to 4, and each value maps to one asset name, so each of the
            // five profiles is equally likely. For example, 3 opens omc5, and 4 falls to the else
            // branch and opens omc3.
            int i = rnd.nextInt(5);


            if(i == 0) {
                profile = "omc1";
            } else if(i == 1) {
                profile = "omc2";
            } else if(i == 2) {
                profile = "omc4";
            } else if(i == 3) {
                profile = "omc5";
            } else {
                profile = "omc3";
            }

            conf = getActivity().getAssets().open(profile);
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            String line;
            // readLine strips line endings, so each line gets a newline appended. A file with two
            // lines yields both lines, each ending in a newline.
            while (true) {
                line = br.readLine();
                if (line == null) break;
                config += line + "\n";
            }
            br.close();
        } catch (IOException e) {
            // On a read failure the code-1 toast is shown, and the method still goes on to the
            // start call with the text gathered so far.
            Toast.makeText(getActivity(), "Ошибка (Код 1)", Toast.LENGTH_LONG).show();
        }

        try {
            // The two trailing arguments are passed as null. A RemoteException thrown by this call
            // shows the code-2 toast.
            OpenVpnApi.startVpn(getActivity(), config, null, null);
        } catch (RemoteException e) {
            e.printStackTrace();

            Toast.makeText(getActivity(), "Ошибка (Код 2)", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stopping goes through DisconnectVPNActivity, started with the DISCONNECT_VPN action, rather
     * than through a direct library call.
     */
    private void stopVPN() {
        Intent disconnectVPN = new Intent(getActivity(), DisconnectVPNActivity.class);
        disconnectVPN.setAction("de.blinkt.openvpn.DISCONNECT_VPN");
        startActivity(disconnectVPN);
    }

    /**
     * Re-reads the stored balance and refreshes the label. onViewCreated must have run first,
     * because tvBalance is assigned there. The field is updated only when the stored balance is
     * above 0.
     */
    public void invalidate() {
        Realm realm = RealmHelper.open();
        UserConfig userConfig = realm.where(UserConfig.class).findFirst();
        if(userConfig != null && userConfig.realmGet$balance() > 0) balance = userConfig.realmGet$balance();
        RealmHelper.close(realm);

        tvBalance.setText(getString(R.string.vpn_balance, Utils.displayOmFormatter(balance)));
    }
}
