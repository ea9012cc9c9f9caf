// Stand-in for the HTTP DNS SDK: resolves through the system resolver.
package com.netease.httpdns;

import com.netease.httpdns.listener.MultHttpDnsListener;
import com.netease.httpdns.module.DomainInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class HttpDnsService {
    private static final HttpDnsService INSTANCE = new HttpDnsService();

    public static HttpDnsService getInstance() {
        return INSTANCE;
    }

    public void getMultIpsWithAsync(List<String> hosts, MultHttpDnsListener listener) {
        List<DomainInfo> out = new ArrayList<>();
        for (String host : hosts) {
            List<String> ips = new ArrayList<>();
            try {
                for (InetAddress a : InetAddress.getAllByName(host)) {
                    ips.add(a.getHostAddress());
                }
            } catch (Exception e) {
                continue;
            }
            out.add(new DomainInfo(host, ips, 60));
        }
        listener.onIpsParsed(out);
    }
}
