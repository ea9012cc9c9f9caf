/*
 * Android service that turns each start request into a heartbeat: it calls the callback held in a
 * shared static weak reference with true if that callback still exists, and it does not support
 * binding.
 */
package com.netease.nimlib.push.net;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.netease.nimlib.o.ValueCallback;

import java.lang.ref.WeakReference;

/**
 * 心跳服务
 */
public class HeartbeatService extends Service {

    /**
     * Being weak, this field never keeps the callback alive; once the callback is collected,
     * starts still log but call nothing.
     */
    public static WeakReference<ValueCallback<Boolean>> callbackRef;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        com.netease.nimlib.log.c.b.SdkLog.debug("HeartbeatService", String.format("HeartbeatService onStartCommand: %s %s %s", intent, flags, startId));

        performHeartbeat();

        // After the system kills the service it is not recreated, so heartbeats come only from
        // explicit start requests.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        com.netease.nimlib.log.c.b.SdkLog.debug("HeartbeatService", "HeartbeatService onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        com.netease.nimlib.log.c.b.SdkLog.debug("HeartbeatService", String.format("HeartbeatService onBind: %s", intent));

        return null;
    }

    private void performHeartbeat() {
        // Copy the shared field once so the null check and get() act on the same reference.
        WeakReference<ValueCallback<Boolean>> ref = callbackRef;
        ValueCallback<Boolean> callback = ref == null ? null : ref.get();

        com.netease.nimlib.log.c.b.SdkLog.debug("HeartbeatService", String.format("HeartbeatService performHeartbeat: %s %s", callback, callbackRef));

        if (callback != null) {
            com.netease.nimlib.log.c.b.SdkLog.debug("HeartbeatService", String.format("HeartbeatService performHeartbeat callback: %s", true));

            callback.onValue(true);
        }
    }

}
