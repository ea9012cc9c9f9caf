/*
 * Integer codes for phone call states, from idle (0) through hang up, on call and call in to call
 * out (4).
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKTelephonyCallState {
    int kLiteTelephonyCallIdle = 0;
    int kLiteTelephonyCallHangUp = 1;
    int kLiteTelephonyCallOnCall = 2;
    int kLiteTelephonyCallCallIn = 3;
    int kLiteTelephonyCallCallOut = 4;
}
