/*
 * Keeps static routing state shared by the HTTP layer: a fixed set of three hosts resolved through
 * HTTP DNS, a reverse map from ip to host name that UrsHostnameVerifier uses to check
 * certificates, and one slot for the last ip that worked.
 */
package com.netease.urs.unity.core.http;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which hosts go through HTTP DNS, their secondary host, and the last ip that worked.
 */
public class HostSwitcher {
    public static final String defaultHost = "api.accounts.example";
    private static final String SECONDARY = "api2.accounts.example";
    private static final Map<String, String> IP_TO_HOST = new ConcurrentHashMap<>();
    /**
     * One slot shared by all hosts; volatile so a write on one thread is seen by others.
     */
    private static volatile LastIp lastIp;

    public static boolean needsHttpDns(String host) {
        return host != null && (host.equals(defaultHost) || host.equals("api-v6.accounts.example") || host.equals(SECONDARY));
    }

    /**
     * The two primary hosts fall back to the secondary one; the secondary itself and any other
     * host give null, so there is at most one switch.
     */
    public static String findSecondaryHost(String host) {
        return needsHttpDns(host) && !SECONDARY.equals(host) ? SECONDARY : null;
    }

    public static boolean needsRawHostHeader(String host) {
        return needsHttpDns(host);
    }

    /**
     * Keyed by ip, so a later host cached for the same ip replaces the earlier one.
     */
    public static void cacheIp(String host, String ip) {
        IP_TO_HOST.put(ip, host);
    }

    static String hostForIp(String ip) {
        return IP_TO_HOST.get(ip);
    }

    public static LastIp getLastIp() {
        return lastIp;
    }

    public static void recordLastIp(String host, String ip) {
        // A null or empty ip is ignored and the previous record stays.
        if (ip != null && !ip.isEmpty()) {
            lastIp = new LastIp(host, ip);
        }
    }

    public static void markIpFailed(String host) {
        // Reads the volatile field once and clears the slot only when it belongs to this host, so
        // a failure on another host keeps a working ip.
        LastIp last = lastIp;
        if (last != null && last.host.equals(host)) {
            lastIp = null;
        }
    }

    public static final class LastIp {
        public final String host;
        public final String ip;

        LastIp(String host, String ip) {
            this.host = host;
            this.ip = ip;
        }
    }
}
