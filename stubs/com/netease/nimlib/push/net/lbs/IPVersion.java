// Stand-in for the IM SDK's IPVersion (link address family).
package com.netease.nimlib.push.net.lbs;

public enum IPVersion {
    IPV4, IPV6, ANY
}
