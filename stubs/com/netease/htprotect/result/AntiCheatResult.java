// Stand-in for the anti-cheat SDK's result: a code and, on success only, a token.
package com.netease.htprotect.result;

public class AntiCheatResult {
    public static final int OK = 200;
    public static final int NOT_INIT = 201;
    public static final int PARAM_ERROR = 202;
    public static final int SERVER_UNREACHABLE = 203;
    public static final int UNKNOWN = 299;

    public int code;
    public String token;

    public AntiCheatResult(int code, String token) {
        this.code = code;
        this.token = code == OK ? token : null;
    }

    /** The public code for a raw one: known codes stay, any other is UNKNOWN. */
    public static int getCode(int code) {
        return code >= OK && code <= SERVER_UNREACHABLE ? code : UNKNOWN;
    }

    public static String getCodeStr(int code) {
        switch (code) {
            case OK: return "ok";
            case NOT_INIT: return "not initialized";
            case PARAM_ERROR: return "parameter error";
            case SERVER_UNREACHABLE: return "anti-cheat server unreachable";
            default: return "unknown error";
        }
    }
}
