/*
 * Stand-in for the OpenVPN for Android library (de.blinkt.openvpn): the VPN tunnel is a device,
 * so no tunnel is built. A profile with a remote line is recorded and the state turns connected.
 */
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.core.VpnStatus;

public class OpenVpnApi {
    /** The profile of the last start. */
    public static String lastConfig;

    public static void startVpn(Context context, String inlineConfig, String userName, String pw) throws RemoteException {
        if (!inlineConfig.matches("(?s)(.*\n)?\\s*remote\\s.*")) {
            throw new RemoteException("No remote in the profile");
        }
        lastConfig = inlineConfig;
        VpnStatus.state = VpnStatus.ConnectionStatus.LEVEL_CONNECTED;
    }
}
