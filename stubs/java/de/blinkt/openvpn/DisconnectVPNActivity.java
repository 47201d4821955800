/* Stand-in for the OpenVPN library's disconnect screen (see OpenVpnApi.java): ends the tunnel. */
package de.blinkt.openvpn;

import android.app.Activity;
import android.os.Bundle;

import de.blinkt.openvpn.core.VpnStatus;

public class DisconnectVPNActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("de.blinkt.openvpn.DISCONNECT_VPN".equals(getIntent().getAction())) {
            VpnStatus.state = VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED;
        }
        finish();
    }
}
