// Stand-in for the IM SDK's StatusCode: the sign-in state; the value is the code a failed call reports for that state.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN(440),
    NET_BROKEN(503),
    LOGINING(102),
    LOGINED(200),
    KICK_BY_OTHER_CLIENT(409),
    FORBIDDEN(403),
    PWD_ERROR(401);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
