/*
 * Provides the FCM push channel. register asks FirebaseMessaging for a token asynchronously, and
 * the completion callback passes the result to onToken, which hands it to PushDispatcher as
 * channel type 8. A failed token request still calls onToken, with an empty string. Notification
 * clicks are ignored and clearNotification reports false.
 */
package com.netease.nimlib.mixpush.fcm;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.mixpush.core.PushChannel;
import com.netease.nimlib.mixpush.core.PushDispatcher;

/**
 * fcm接口
 */
public class FCM implements PushChannel{
    @Override
    public void onToken(String token) {
        NimLogger.info("fcm push onToken " + token);
        // 8 为 FCM 推送类型
        PushDispatcher.dispatchToken(8, token);
    }

    @Override
    public void onNotificationClick(Context context, Object ext) {
    }

    @Override
    public boolean clearNotification(Context context) {
        return false;
    }

    @Override
    public void register(Context context, String appId, String bundleId, String extras) {
        NimLogger.info("fcm push register start");
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure an empty token is dispatched rather than nothing, so
                        // PushDispatcher still receives a call for channel 8 even when no token
                        // was obtained.
                        if (!task.isSuccessful()) {
                            NimLogger.info("getInstanceId failed" + task.getException());
                            onToken("");
                            return;
                        }
                        String token = task.getResult();
                        onToken(token);
                    }
                });
    }
}
