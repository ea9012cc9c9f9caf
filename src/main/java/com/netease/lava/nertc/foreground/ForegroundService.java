/*
 * Bound service that goes foreground as soon as it is bound, showing a notification whose icon,
 * texts, custom view and tap action come from extras on the binding intent. The binder lets the
 * client re-enter or leave the foreground, and unbinding leaves it too. The intent from onBind is
 * kept so that a later start rebuilds the same notification.
 */
package com.netease.lava.nertc.foreground;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

/** Keeps the call alive in the background with a foreground notification built from ForegroundKit's intent. */
public class ForegroundService extends Service {
    private static final String CHANNEL_ID = "nertc_foreground";
    private static final int NOTIFICATION_ID = 0x4e45;

    /**
     * Set in onBind. While it is null, an empty Intent supplies default values.
     */
    private Intent startIntent;
    /**
     * True after startForeground, so serviceStop calls stopForeground only when it is needed.
     */
    private boolean foreground;

    public class ForegroundBinder extends Binder {
        /** Starts (again) as a foreground service. */
        public void start() {
            startForegroundWithNotification();
        }

        /** Leaves the foreground; true when the service can be started again. */
        public boolean serviceStop() {
            if (foreground) {
                // Passing true also removes the notification.
                stopForeground(true);
                foreground = false;
            }
            // Always true as written.
            return true;
        }
    }

    private final ForegroundBinder binder = new ForegroundBinder();

    @Override
    public IBinder onBind(Intent intent) {
        startIntent = intent;
        // Going foreground here puts the notification up before the client receives the binder.
        startForegroundWithNotification();
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Android calls onUnbind once every client has unbound, so the foreground state ends with
        // the last client.
        binder.serviceStop();
        return super.onUnbind(intent);
    }

    private void startForegroundWithNotification() {
        Intent intent = startIntent == null ? new Intent() : startIntent;
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android 8.0 and later require a channel. Creating it again with the same id does not add
        // a second channel, so repeated starts are fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Call", NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // A notification needs a small icon, so the application's own icon is the default.
        int icon = intent.getIntExtra(ForegroundKit.INTENT_SMALL_ICON, getApplicationInfo().icon);
        builder.setSmallIcon(icon);
        String title = intent.getStringExtra(ForegroundKit.INTENT_TITLE);
        if (title != null) {
            builder.setContentTitle(title);
        }
        String content = intent.getStringExtra(ForegroundKit.INTENT_CONTENT);
        if (content != null) {
            builder.setContentText(content);
        }
        RemoteViews remoteViews = intent.getParcelableExtra(ForegroundKit.INTENT_REMOTE_VIEW);
        if (remoteViews != null) {
            builder.setCustomContentView(remoteViews);
        }
        PendingIntent pendingIntent = intent.getParcelableExtra(ForegroundKit.INTENT_PENDINT_INTENT);
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        // The same NOTIFICATION_ID each time, so a second start replaces the notification rather
        // than adding another.
        startForeground(NOTIFICATION_ID, builder.build());
        foreground = true;
    }
}
