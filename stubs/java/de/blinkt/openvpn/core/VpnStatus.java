/* Stand-in for the OpenVPN library's tunnel state (see OpenVpnApi.java). */
package de.blinkt.openvpn.core;

public class VpnStatus {
    /**
     * Only two of the library's levels.
     */
    public enum ConnectionStatus {
        LEVEL_CONNECTED,
        LEVEL_NOTCONNECTED
    }

    public static ConnectionStatus state = ConnectionStatus.LEVEL_NOTCONNECTED;

    public static ConnectionStatus getLastState() {
        return state;
    }
}
