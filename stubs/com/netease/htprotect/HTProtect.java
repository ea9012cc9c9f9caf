// Stand-in for the anti-cheat SDK (HTProtect). It has no anti-cheat server to verify an app or a user, so it grants nothing: init never succeeds and no token is given.
package com.netease.htprotect;

import android.content.Context;

import com.netease.htprotect.callback.GetTokenCallback;
import com.netease.htprotect.callback.HTPCallback;
import com.netease.htprotect.result.AntiCheatResult;

public final class HTProtect {

    private HTProtect() {}

    /** Checks the parameters, then reports that the anti-cheat server can't be reached. */
    public static void init(Context context, String appKey, HTPCallback callback, HTProtectConfig config) {
        int code = context == null || appKey == null || appKey.isEmpty()
                ? AntiCheatResult.PARAM_ERROR : AntiCheatResult.SERVER_UNREACHABLE;
        callback.onReceive(code, AntiCheatResult.getCodeStr(code));
    }

    /** No init has succeeded, so no token: a parameter error or not initialized. */
    public static void getTokenAsync(int timeoutMs, String userId, GetTokenCallback callback) {
        int code = userId == null || userId.isEmpty() ? AntiCheatResult.PARAM_ERROR : AntiCheatResult.NOT_INIT;
        callback.onResult(new AntiCheatResult(code, null));
    }

    public static int setRoleInfo(String userId, String roleId, String roleName, String roleAccount, String roleServer,
                                  int serverId, String gameJson) {
        return AntiCheatResult.NOT_INIT;
    }

    public static void logOut() {
    }
}
