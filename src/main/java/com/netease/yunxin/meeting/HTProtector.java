/*
 * Wraps the static HTProtect SDK in one shared instance: start initializes the SDK at most once,
 * later calls forward token, role and logout requests, and asynchronous results are reported
 * through Callback as a code, message and data.
 */
package com.netease.yunxin.meeting;

import android.content.Context;
import android.util.Log;

import com.netease.htprotect.HTProtect;
import com.netease.htprotect.HTProtectConfig;
import com.netease.htprotect.callback.HTPCallback;
import com.netease.htprotect.result.AntiCheatResult;

import java.util.concurrent.atomic.AtomicBoolean;

public class HTProtector {

    private static final HTProtector INSTANCE = new HTProtector();

    private HTProtector() {}

    public static HTProtector getInstance() {
        return INSTANCE;
    }

    private static final String TAG = "HTProtector";


    public void getToken(String userId, Callback<String> callback) {
        // Passes a timeout of 10_000 and maps the raw result code through AntiCheatResult before
        // handing the code, its string and the token to the callback.
        HTProtect.getTokenAsync(10_000, userId, result -> {
            int code = AntiCheatResult.getCode(result.code);
            String codeStr = AntiCheatResult.getCodeStr(code);
            String token = result.token;
            Log.d(TAG, "getTokenResult: " + code + ", " + codeStr);
            callback.onResult(code, codeStr, token);
        });
    }

    public int logout() {
        Log.d(TAG, "logout");
        HTProtect.logOut();
        return 0;
    }

    public int setRoleInfo(String userId, String roleId, String roleInfo) {
        // roleId fills two argument slots; the other optional ones get null or -1, and the SDK
        // code is returned as is.
        int code = HTProtect.setRoleInfo(userId, roleId, roleInfo, roleId, null, -1, null);
        Log.d(TAG, "setRoleInfo: code=" + code);
        return code;
    }

    private final AtomicBoolean mStarted = new AtomicBoolean(false);

    public void start(Context context, String appKey, Callback<Void> callback) {
        Log.d(TAG, "start: started=" + mStarted);
        // compareAndSet lets only the first caller initialize; any later call returns without
        // invoking the callback.
        if (mStarted.compareAndSet(false, true)) {
            HTProtectConfig config = new HTProtectConfig();
            config.setServerType(1);
            HTPCallback htpCallback = (code, msg) -> {
                Log.d(TAG, "start: code=" + code + ", msg=" + msg);
                // 200 from the SDK means success and is reported as 0
                callback.onResult(code == 200 ? 0 : code, msg, null);
            };
            // Only the application context reaches the SDK.
            HTProtect.init(context.getApplicationContext(), appKey, htpCallback, config);
        }
    }

    public int stop() {
        return -1;
    }

    public interface Callback<T> {
        void onResult(int code, String msg, T data);
    }

}
