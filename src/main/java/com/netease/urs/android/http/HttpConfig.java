/*
 * Mutable settings HttpExecutor reads on each send: a charset name, connect and read timeouts, and
 * an optional HTTPS hostname verifier. Each setter returns this, so calls chain.
 */
package com.netease.urs.android.http;

import javax.net.ssl.HostnameVerifier;

public class HttpConfig {
    private String charset = "utf-8";
    /**
     * Milliseconds, as HttpURLConnection.setConnectTimeout takes them, so 10000 is ten seconds; 0
     * there would mean wait without limit.
     */
    private int connectTimeout = 10000;
    /**
     * Also milliseconds, applied through setReadTimeout to each read from the connection.
     */
    private int readTimeout = 10000;
    /**
     * Null by default, which leaves the connection's own verifier in place; HttpExecutor applies
     * it only to HTTPS connections.
     */
    private HostnameVerifier hostnameVerifier;

    public HttpConfig setCharset(String charset) {
        this.charset = charset;
        return this;
    }

    public HttpConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public HttpConfig setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public HttpConfig setHttpsHostnameVerify(HostnameVerifier verifier) {
        this.hostnameVerifier = verifier;
        return this;
    }

    public String getCharset() {
        return charset;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }
}
