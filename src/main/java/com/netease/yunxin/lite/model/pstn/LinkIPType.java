/*
 * IP version codes: 0 for IPv4 and 1 for IPv6.
 */
package com.netease.yunxin.lite.model.pstn;

public interface LinkIPType {
    // ipv4
    int kLinkIpv4Type = 0;
    // ipv6
    int kLinkIpv6Type = 1;
}
