/*
 * Keeps one app-wide helper, tied to a Context, that starts and restarts a foreground service and
 * wraps device actions called from native code: permission checks, settings screens, vibration,
 * waking the screen and dismissing the lock screen. setConfig, or setConfigByNative, stores
 * notification settings, and init copies them into Intent extras when it binds the service. A
 * later init restarts the service through the binder received in onServiceConnected. Each start is
 * reported as a startForeground event when the engine exists; otherwise mCacheReport is set.
 * release unbinds and clears all state, including the shared instance.
 */
package com.netease.lava.nertc.foreground;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationManagerCompat;

import com.netease.lava.nertc.impl.NERtcCore;
import com.netease.lava.webrtc.CalledByNative;

import java.util.HashMap;

public class ForegroundKit {

    /**
     * Null after release. Most methods check it and return early or return a failure value when it
     * is null.
     */
    private Context mContext;

    private ForegroundServiceConnection foregroundServiceConnection;
    /**
     * Set asynchronously in onServiceConnected, so it stays null between bindService and the
     * connection callback.
     */
    private ForegroundService.ForegroundBinder foregroundService;

    /**
     * True once init has asked to bind the service. It routes later init calls to the restart path
     * until release.
     */
    private boolean openReady =false;

    private static ForegroundKit foregroundKit;

    /**
     * Static flag set when a startForeground event could not be reported because no engine
     * existed. Both init and release reset it.
     */
    public static boolean mCacheReport = false;

    /**
     * Intent extra keys that init attaches when binding ForegroundService.
     */
    public static final String BACKGROUND_WAKEUP_TIME = "background.wakeup.time";
    public static final String G2_APP_KEY = "g2.app.key";
    public static final String INTENT_PENDINT_INTENT = "intent.pending.intent";
    public static final String INTENT_REMOTE_VIEW = "intent.remote.view";
    public static final String INTENT_SMALL_ICON = "intent.samll.icon";
    public static final String INTENT_LARGE_ICON = "intent.large.icon";
    public static final String INTENT_TITLE = "intent.title";
    public static final String INTENT_CONTENT = "intent.content";

    private Config config ;
    private static final String TAG = "ForegroundKit";
    private ForegroundKit(Context context) {
        this.mContext = context;
    }

    /**
     * True only when the core has a main channel and that channel has an engine, so reportApiEvent
     * can be called.
     */
    private boolean checkEngineVaild() {
        return  NERtcCore.getInstance().getMainChannel() != null && NERtcCore.getInstance().getMainChannel().getLiteEngine() != null;
    }
    /**
     * 获取实例 懒加载
     */
    @CalledByNative
    public synchronized static ForegroundKit getInstance(Context context) {
        // Only the first call's context is kept. Later calls return the same instance until
        // release clears it.
        if (foregroundKit == null) {
            foregroundKit = new ForegroundKit(context);
        }
        return foregroundKit;
    }

    @CalledByNative
    private int setConfigByNative(String title,String content,int icon,int largeIcon){
        // Native callers pass plain values, so remoteViews and pendIntent stay null. The result is
        // setConfig's error code.
        ForegroundKit.Config config = new ForegroundKit.Config();
        config.title = title;
        config.content = content;
        config.icon = icon;
        config.LargeIcon = largeIcon;
        return setConfig(config);
    }
    /**
     * 准备
     */
    @CalledByNative
    public int init(String appKey,long delayTime){
        // Returns -1 when there is no context or no app key. A second init while bound does not
        // rebind. It restarts through the binder only if serviceStop() reports true, and returns
        // -2 (ErrorCode.OpenReady) when the binder is missing or serviceStop() is false.
        if (mContext == null) {
            return -1;
        }

        if(TextUtils.isEmpty(appKey)) {
            return -1;
        }

        // Cleared first, so the flag reflects only this call's reporting outcome.
        mCacheReport = false;
        if(openReady) {
            // foregroundService stays null until onServiceConnected runs, so an init soon after
            // the first one also returns -2.
            if (foregroundService != null) {
                if (foregroundService.serviceStop()) foregroundService.start();
                else return -2;
            }else return -2;

            if (checkEngineVaild()) {
                HashMap<String, String> msgMap = new HashMap<>();
                msgMap.put("pkg", mContext.getPackageName());
                NERtcCore.getInstance().getMainChannel().getLiteEngine().reportApiEvent("startForeground", 0, msgMap.toString());
            } else {
                mCacheReport = true;
            }
            return 0;
        } else {
            Intent pushIntent = new Intent();
            pushIntent.setClass(mContext, ForegroundService.class);
            pushIntent.putExtra(G2_APP_KEY, appKey);
            // A delay of zero or less adds no wake-up extra.
            if (delayTime > 0) {
                pushIntent.putExtra(BACKGROUND_WAKEUP_TIME, delayTime);
            }
            // Only fields that were set are copied. Icons equal to -1 and empty strings get no
            // extra.
            if (config != null) {
                if (config.remoteViews != null) {
                    pushIntent.putExtra(INTENT_REMOTE_VIEW, config.remoteViews);
                }
                if (config.pendIntent != null) {
                    pushIntent.putExtra(INTENT_PENDINT_INTENT, config.pendIntent);
                }
                if (config.icon != -1) {
                    pushIntent.putExtra(INTENT_SMALL_ICON, config.icon);
                }
                if (!TextUtils.isEmpty(config.title)) {
                    pushIntent.putExtra(INTENT_TITLE, config.title);
                }
                if (!TextUtils.isEmpty(config.content)) {
                    pushIntent.putExtra(INTENT_CONTENT, config.content);
                }
                if (config.LargeIcon != -1) {
                    pushIntent.putExtra(INTENT_LARGE_ICON, config.LargeIcon);
                }
            }
            foregroundServiceConnection = new ForegroundServiceConnection();
            // BIND_AUTO_CREATE creates the service if needed. The binder arrives later through
            // ForegroundServiceConnection.
            mContext.bindService(pushIntent, foregroundServiceConnection, Context.BIND_AUTO_CREATE);
            openReady = true;
            if (checkEngineVaild()) {
                HashMap<String, String> msgMap = new HashMap<>();
                msgMap.put("pkg", mContext.getPackageName());
                NERtcCore.getInstance().getMainChannel().getLiteEngine().reportApiEvent("startForeground", 0, msgMap.toString());
            } else {
                mCacheReport = true;
            }
            return 0;
        }
    }

    private class ForegroundServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                if (service instanceof ForegroundService.ForegroundBinder) {
                    if (service instanceof ForegroundService.ForegroundBinder) {
                        foregroundService = (ForegroundService.ForegroundBinder) service;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Dropping the binder makes the next init return -2 while openReady is still true.
            foregroundService = null;
        }
    }

    /**
     * Return codes of setConfig. init uses the same -1 and -2 values.
     */
    public static class ErrorCode {
        /**
         * // 无错误
         */
        public static final int NoFatalError = 0;
        /**
         * // 非法操作
         */
        public static final int InvalidOperator = -1;
        /**
         * 未找到资源
         */
        public static final int NotFoundResource = -3;
        /**
         * 已处于开启状态
         */
        public static final int OpenReady = -2;
    }

    /**
     * 判断是否开启了悬浮窗权限
     */
    @CalledByNative
    public boolean checkFloatPermission() {
        if (mContext == null) {
            return  false;
        }
        // Before API 23 the overlay permission is granted at install, so it counts as allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(mContext.getApplicationContext());
    }

    /**
     * 判断允许通知栏权限
     */
    @CalledByNative
    public boolean checkNotifySetting() {
        if (mContext == null) {
            return false;
        }
        // Reports whether notifications are enabled for the app as a whole, not per channel.
        return NotificationManagerCompat.from(mContext).areNotificationsEnabled();
    }

    /**
     * 判断是否加入忽略电池优化
     */
    public boolean isIgnoringBatteryOptimizations() {
        if (mContext == null) {
            return false;
        }
        // Before API 23 there is no battery optimization, so the app counts as ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // Stays false when the power service is unavailable.
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(mContext.getPackageName());
        }
        return isIgnoring;
    }

    @CalledByNative
    public void release(){
        try {
            // unbindService throws if the connection is not bound. The catch lets release go on,
            // so the fields below are still cleared.
            if (mContext != null && foregroundServiceConnection != null) {
                mContext.unbindService(foregroundServiceConnection);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mContext = null;
        // Clearing the shared instance lets the next getInstance build a new helper with a fresh
        // context.
        foregroundKit = null;
        openReady = false;
        foregroundService = null;
        foregroundServiceConnection = null;
        mCacheReport = false;
    }

    /**
     * 加入忽略电池优化白名单
     */
    public void requestBatteryOptimization() {
        if (mContext == null) {
            return;
        }

        try {
            Intent intent = new Intent();
            // Opens the system prompt that asks the user to exempt this package from battery
            // optimization. No result comes back, so callers re-check with
            // isIgnoringBatteryOptimizations.
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
            // FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转请求悬浮窗权限
     */
    @CalledByNative
    public boolean requestFloatPermission() {
        if (mContext == null) {
            return false;
        }

        try {
            // Below API 23 nothing is opened but true is still returned, since overlays need no
            // grant there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 跳转允许通知栏权限
     */
    @CalledByNative
    public boolean requestNotifyPermission() {
        if (mContext == null) {
            return false;
        }

        try {
            //8.0新特性
            Intent intent = new Intent();
            // From API 26 the public action and the package extra are used. Older releases get the
            // same action string with package and uid extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
            } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", mContext.getPackageName());
                intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int setConfig(Config config) {
        // An icon of -1 means none was set and is rejected with -1. A set icon is resolved as a
        // drawable to prove it exists. Any failure there, including a null context, returns -3 and
        // keeps the previous config.
        if (config.icon == -1) {
            return ErrorCode.InvalidOperator;
        }

        try {
            mContext.getResources().getDrawable(config.icon);
            if(config.LargeIcon != -1) {
                mContext.getResources().getDrawable(config.LargeIcon);
            }
        } catch (Exception e) {
            return ErrorCode.NotFoundResource;
        }

        // Stored only. It takes effect at the next init that binds the service, not on an already
        // bound one.
        this.config = config;

        return ErrorCode.NoFatalError;
    }

    public static class Config {
        public Intent pendIntent;

        public RemoteViews remoteViews;

        public String title;

        public String content;

        /**
         * -1 marks an unset icon. setConfig requires icon, while LargeIcon is optional.
         */
        public int icon = -1;

        public int LargeIcon = -1;
    }

    public void setWindowFlags(Activity activity) {
        // Lets this activity show over the lock screen, turn the screen on and keep it on while it
        // is shown.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @CalledByNative
    public void startVibrate(long[] pattern,int repeat){
        if (mContext == null) {
            return;
        }
        Vibrator vb = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // pattern lists alternating off and on durations in ms, starting with a delay. repeat is
        // the index to loop from, or -1 to play once. Example: {0, 500, 200, 500} with -1 buzzes
        // twice for 500 ms with a 200 ms gap.
        vb.vibrate(pattern, repeat);
    }

    @SuppressLint("InvalidWakeLockTag")
    @CalledByNative
    public int wakeUpAndUnlock() {
        if (mContext == null) {
            return  -1;
        }
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // The wake lock is only needed when the screen is off.
        boolean screenOn = pm.isScreenOn();
        if (!screenOn) {
            PowerManager.WakeLock wl = pm.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.ON_AFTER_RELEASE |
                            PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire. Releasing at once is enough,
            // because ON_AFTER_RELEASE keeps the screen lit a while longer.
            wl.acquire(10000); // 点亮屏幕
            wl.release(); // 任务结束后释放
        }
        KeyguardManager manager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock unLock = manager.newKeyguardLock("unLock");
        unLock.reenableKeyguard();
        // disableKeyguard has no effect on a secure lock screen, which the user still has to
        // unlock.
        unLock.disableKeyguard(); // 解锁
        return 0;
    }

    private void showActivity(String packageName) {
        if (mContext == null) {
            return;
        }
        Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
        mContext.startActivity(launchIntent);
    }

    private void showActivity(String packageName,String className) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent();
        // Targets an explicit component and adds FLAG_ACTIVITY_NEW_TASK so a non-Activity context
        // can start it.
        intent.setComponent(new ComponentName(packageName, className));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
