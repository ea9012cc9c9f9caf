// Stand-in for the HTTP DNS SDK's lookup result.
package com.netease.httpdns.module;

import java.util.List;

public class DomainInfo {
    private final String host;
    private final List<String> ips;
    private final long ttl;
    private final long expiresAt;

    public DomainInfo(String host, List<String> ips, long ttl) {
        this.host = host;
        this.ips = ips;
        this.ttl = ttl;
        this.expiresAt = System.currentTimeMillis() + ttl * 1000;
    }

    public String getHost() {
        return host;
    }

    public long getTtl() {
        return ttl;
    }

    public boolean isCacheExpires() {
        return System.currentTimeMillis() > expiresAt;
    }

    public List<String> getIps() {
        return ips;
    }
}
