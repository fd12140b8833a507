// Stand-in for AndEngine's WifiUtils: the device's Wi-Fi IPv4 address and broadcast address, from Android's WifiManager.
package org.andengine.extension.multiplayer.protocol.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.SocketException;

public class WifiUtils {
    public static byte[] getWifiIPv4AddressRaw(final Context pContext) throws SocketException {
        return IPUtils.ipAddressToByteArray(getWifiIPv4Address(getWifiManager(pContext)));
    }

    /** The address with every host bit set: ip | ~netmask, netmask from the DHCP info. */
    public static byte[] getBroadcastIPAddressRaw(final Context pContext) throws SocketException {
        final WifiManager wifiManager = getWifiManager(pContext);
        return IPUtils.ipAddressToByteArray(getWifiIPv4Address(wifiManager) | ~wifiManager.getDhcpInfo().netmask);
    }

    private static int getWifiIPv4Address(final WifiManager pWifiManager) throws SocketException {
        final int ipAddress = pWifiManager.getConnectionInfo().getIpAddress();
        if (ipAddress == 0) {
            throw new SocketException("Wi-Fi is not connected.");
        }
        return ipAddress;
    }

    private static WifiManager getWifiManager(final Context pContext) {
        return (WifiManager) pContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
