package com.netease.urs.unity.core.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Verifies the session against the Host header's name when the URL holds an ip.
 */
public class UrsHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        String host = HostSwitcher.hostForIp(hostname);
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host == null ? hostname : host, session);
    }
}
