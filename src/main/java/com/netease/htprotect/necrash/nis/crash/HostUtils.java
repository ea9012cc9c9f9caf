/*
 * Resolves a host name to an IPv4 address packed into one int, and cuts a host name out of a URL
 * string by stripping the scheme, port, path and query in turn. Both are static helpers with no
 * shared state.
 */
package com.netease.htprotect.necrash.nis.crash;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class HostUtils {

    // Packs the first four address bytes with the first byte lowest; -1 if the host cannot be resolved
    public static int resolveIpv4(String domain) {
        final InetAddress address;
        try {
            address = InetAddress.getByName(domain);
        } catch (UnknownHostException e) {
            return -1;
        }

        final byte[] addrBytes = address.getAddress();
        return ((addrBytes[3] & 0xFF) << 24)
            | ((addrBytes[2] & 0xFF) << 16)
            | ((addrBytes[1] & 0xFF) << 8)
            | (addrBytes[0] & 0xFF);
    }

    private static String extractHost(String url) {
        int pos = url.indexOf("://");
        if (pos > 0) {
            url = url.substring(pos + 3);
        }

        // The scheme must go first, or this cut would stop at the colon of "http:" and return the
        // scheme.
        pos = url.indexOf(':');
        if (pos >= 0) {
            url = url.substring(0, pos);
        }

        pos = url.indexOf('/');
        if (pos >= 0) {
            url = url.substring(0, pos);
        }

        pos = url.indexOf('?');
        if (pos >= 0) {
            url = url.substring(0, pos);
        }

        return url;
    }
}
