/*
 * Integer status codes: zero means success, negative values mark distinct failure kinds.
 */
package com.netease.htprotect.necrash.nis.crashreport;

public final class CrashCodes {
    public static final int SUCCESS = 0;
    public static final int FAILURE = -1;
    public static final int ERROR_INIT = -2;
    public static final int ERROR_LOAD = -3;

    private CrashCodes() {
    }
}
