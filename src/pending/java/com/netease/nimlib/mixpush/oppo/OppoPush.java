/*
 * Connects the SDK's push channel interface to the HeyTap push client. register checks device
 * support and either starts registration or reports an empty token at once. doRegister passes
 * HeytapPushManager a callback whose onRegister result decides between reporting a token,
 * reporting an empty one, or registering again. Every token goes to MixPushDispatcher under
 * channel 10. Notification clicks arrive as a string map and are forwarded to MixPushDispatcher
 * together with the current MixPushState.
 */
package com.netease.nimlib.mixpush.oppo;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.mixpush.channel.MixPushDispatcher;
import com.netease.nimlib.mixpush.channel.PushChannel;
import com.netease.nimlib.mixpush.MixPushState;

import java.util.Map;

public class OppoPush implements PushChannel {

    /**
     * Upper bound on doRegister attempts per register call, counted through initCount.
     */
    public static final int INIT_MAX_TIMES = 3;

    /**
     * Static, so the count is shared by every OppoPush instance.
     */
    public static int initCount;

    @Override
    public void register(final Context context, String appId, final String appKey, String appSecret) {
        NimLogger.info("oppo push start register");

        // Resets the retry budget so that each register call gets a fresh set of attempts.
        initCount = 0;
        if (HeytapPushManager.isSupportPush(context)) {
            doRegister(context, appKey, appSecret);
        } else {
            // Unsupported devices report an empty token instead of registering.
            onToken("");
        }
    }

    private void doRegister(final Context context, final String appKey, final String appSecret) {
        // The pre-increment makes attempts count 1, 2 and 3; a fourth attempt sees 4 > 3 and
        // returns without reporting any token.
        if (++initCount > INIT_MAX_TIMES) {
            return;
        }
        try {
            ICallBackResultService callback = new ICallBackResultService() {
                @Override
                public void onRegister(int responseCode, String registerId, String packageName, String callBackResult) {
                    NimLogger.info(String.format("oppo push on register, state=%s, registerId(token)=%s", responseCode, registerId));

                    // Codes 11 and 14 report an empty token, -1 and 13 retry within the budget,
                    // and 0 with a non-empty id reports that id. Any other code, or 0 with an
                    // empty id, reports nothing.
                    if (responseCode == 11 || responseCode == 14) {
                        onToken("");
                    } else if (responseCode == -1 || responseCode == 13) {
                        doRegister(context, appKey, appSecret);
                    } else if (responseCode == 0) {
                        if (!TextUtils.isEmpty(registerId)) {
                            onToken(registerId);
                        }
                    }
                }

                @Override
                public void onUnRegister(int responseCode, String packageName, String callBackResult) {
                }

                @Override
                public void onGetPushStatus(int responseCode, int status) {
                }

                @Override
                public void onSetPushTime(int responseCode, String callBackResult) {
                }

                @Override
                public void onGetNotificationStatus(int responseCode, int status) {
                }

                @Override
                public void onError(int responseCode, String packageName, String callBackResult, String key) {
                }
            };
            HeytapPushManager.register(context, appKey, appSecret, callback);
            // Notification permission is requested right after each registration attempt, retries
            // included.
            HeytapPushManager.requestNotificationPermission();
        } catch (Exception e) {
            // An exception here is only logged; no retry and no token follow.
            e.printStackTrace();

            String errorMsg = e.getMessage();
            NimLogger.info("oppo push query token with exception " + errorMsg);
        }
    }

    @Override
    public void onToken(String token) {
        NimLogger.info("oppo push on token:" + token);

        MixPushDispatcher.onToken(10, token);
    }

    @Override
    public boolean clearNotification(Context context) {
        // Always false, because this channel does nothing to clear notifications.
        return false;
    }

    @Override
    public void onNotificationClick(Context context, Object data) {
        NimLogger.info("oppo push on onNotificationClick");

        // data is expected to be the string map that the OPPO message services build from the
        // message JSON.
        MixPushDispatcher.dispatchNotificationClick(context, (Map<String, String>) data, MixPushState.current());
    }
}
