// Stand-in for the IM SDK's ModeCode: how the client is signed in.
package com.netease.nimlib.sdk;

public enum ModeCode {
    INIT, IM
}
