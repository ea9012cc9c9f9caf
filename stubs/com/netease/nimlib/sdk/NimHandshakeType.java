// Stand-in for the IM SDK's NimHandshakeType.
package com.netease.nimlib.sdk;

public enum NimHandshakeType {
    V0, V1
}
