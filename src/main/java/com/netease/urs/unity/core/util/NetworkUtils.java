/*
 * Checks whether the device has a usable IPv6 address and formats ips so they can stand as URL
 * hosts.
 */
package com.netease.urs.unity.core.util;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {
    public static boolean isIpv6Available() {
        try {
            // True when any interface that is up and not loopback has an IPv6 address outside
            // link-local fe80::/10; any error gives false.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isLoopback() || !ni.isUp()) {
                    continue;
                }
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet6Address && !a.isLinkLocalAddress()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /** An IPv6 literal is put in brackets so that it can stand as a URL host. */
    public static String pickIp(boolean ipv6, String ip) {
        if (ip == null || ip.isEmpty()) {
            return "";
        }
        // Example: with ipv6 true, "::1" becomes "[::1]"; an IPv4 address or one already in
        // brackets is returned as is, and with ipv6 false nothing is bracketed.
        return ipv6 && ip.contains(":") && !ip.startsWith("[") ? "[" + ip + "]" : ip;
    }
}
