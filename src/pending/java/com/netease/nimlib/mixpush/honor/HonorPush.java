/*
 * Honor push channel. register starts an asynchronous token request through HonorPushClient. On
 * success the token goes to PushDispatcher as channel type 11, and then to the app's
 * HonorPushMessageService if HonorPushService.searchService finds one. A failed request is only
 * logged, so no token is dispatched. Notification clicks pass the extra, as a string map, to
 * PushDispatcher with the current MixPushConfig.
 */
package com.netease.nimlib.mixpush.honor;

import android.content.Context;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.mixpush.MixPushConfig;
import com.netease.nimlib.mixpush.core.PushChannel;
import com.netease.nimlib.mixpush.core.PushDispatcher;
import com.netease.nimlib.sdk.mixpush.HonorPushMessageService;

import java.util.Map;

public class HonorPush implements PushChannel {
    @Override
    public void onToken(String token) {
        NimLogger.info("honor push on token:" + token);
        // 11 为荣耀推送类型
        PushDispatcher.dispatchToken(11, token);
    }

    @Override
    public void onNotificationClick(Context context, Object extra) {
        NimLogger.info("honor push on notification click");
        try {
            // 处理点击
            Map<String, String> data = (Map<String, String>) extra;
            PushDispatcher.dispatchClick(context, data, MixPushConfig.current());
        }catch (Throwable e){
            NimLogger.info(e.getMessage());
        }
    }

    @Override
    public boolean clearNotification(Context context) {
        return false;
    }

    @Override
    public void register(Context context, String s, String s1, String s2) {
        NimLogger.info("honor push start register");
        getToken(context);
    }

    private void getToken(final Context context){
        HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {

            @Override
            public void onSuccess(String data) {
                NimLogger.info("honor push received token: " + data);
                onToken(data);
                // The context lets the first lookup search this package. Later calls reuse the
                // cached delegate.
                HonorPushMessageService service = HonorPushService.searchService(context);
                if (service != null) {
                    service.onNewToken(data);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                NimLogger.info("query honor push token error,errorCode = " + errorCode + ",errorString = " + errorString);
            }
        });
    }
}
