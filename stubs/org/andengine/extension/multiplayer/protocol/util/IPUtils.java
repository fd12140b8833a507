// Stand-in for AndEngine's IPUtils: converts IPv4 addresses between Android's int form, raw bytes and text.
package org.andengine.extension.multiplayer.protocol.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class IPUtils {
    /** Android's int form (WifiInfo, DhcpInfo) holds the first octet in its lowest byte. */
    public static byte[] ipAddressToByteArray(final int pIPAddress) {
        return new byte[] {(byte) pIPAddress, (byte) (pIPAddress >> 8), (byte) (pIPAddress >> 16), (byte) (pIPAddress >> 24)};
    }

    public static String ipAddressToString(final byte[] pIPAddress) throws UnknownHostException {
        return InetAddress.getByAddress(pIPAddress).getHostAddress();
    }
}
