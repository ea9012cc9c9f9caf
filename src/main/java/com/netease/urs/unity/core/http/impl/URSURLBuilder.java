/*
 * Builds absolute API URLs by joining a base address to a route. A configured current host is used
 * as it is, scheme included. The https flag applies only to the default host, which switches to
 * the IPv6 name when IPv6 is both enabled and available.
 */
package com.netease.urs.unity.core.http.impl;

import android.text.TextUtils;

import com.netease.urs.unity.core.NEConfig;
import com.netease.urs.unity.core.http.URLBuilder;
import com.netease.urs.unity.core.util.NetworkUtils;

public class URSURLBuilder implements URLBuilder {

    private String getCurrentUrl(boolean https, String uri) {
        String httpUrl;
        if (!TextUtils.isEmpty(NEConfig.getCurrentHost())) {
            httpUrl = NEConfig.getCurrentHost();
        } else {
            String host = "api.accounts.example";
            if (NEConfig.isUseIpv6() && NetworkUtils.isIpv6Available()) {
                host = "api-v6.accounts.example";
            }
            httpUrl = (https ? "https://" : "http://") + host;
        }
        return link(httpUrl, uri);
    }

    /**
     * Adds a leading slash when it is missing, so "login" and "/login" both give the base plus
     * "/login".
     */
    private String link(String url, String route) {
        if (route != null && !route.startsWith("/")) {
            route = "/" + route;
        }
        return url + route;
    }

    @Override
    public String getHttpsURL(String route) {
        return getCurrentUrl(true, route);
    }

    @Override
    public String getURL(String route) {
        return getCurrentUrl(false, route);
    }
}
