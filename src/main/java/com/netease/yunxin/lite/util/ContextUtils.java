/*
 * Process-wide static store for the application context, the last resumed activity and a set of
 * rendering and capture flags, most of them written and read from native code through JNI.
 * setContext must run first: it keeps the application context, initializes the webrtc ContextUtils
 * and hooks a lifecycle callback that records each resumed activity. The flags are volatile fields
 * with plain setters and getters, so a value written on one thread is seen by readers on others;
 * nothing else coordinates them. The remaining methods query process importance, package data or
 * capture frame rates for native callers.
 */
package com.netease.yunxin.lite.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.annotation.Keep;
import com.netease.yunxin.lite.video.VideoCompatHelper;

import java.lang.ref.WeakReference;

@Keep
public class ContextUtils {
    private static final String TAG = "ContextUtils";
    /**
     * Holds only the application context from setContext, so it lives as long as the process
     * instead of keeping an activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile Context gContext;
    /**
     * Not volatile, unlike the flags below, and written only through setDebug.
     */
    private static boolean gDebug;
    // YUV texture copy to C++ via GPU
    private static volatile boolean useGPUBaseProcess;
    private static volatile boolean isGPUCopyBlackList;
    private static volatile boolean useGlFinish;
    /**
     * Starts true, while the other flags start false until native code sets them.
     */
    private static volatile boolean useAdaptThread=true;
    private static volatile boolean useCaptureObserverNewOption;
    private static volatile boolean useCaptureFormatConvert;
    /**
     * Held weakly so a finished activity can still be collected. It starts empty, so
     * getCurrentContext falls back to the application context until an activity resumes.
     */
    private static WeakReference<Activity> currentActivity=new WeakReference<>(null);
    private static final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks=new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            Logging.i(TAG,"onActivityResumed: "+activity);
            // Only resume updates the reference and the other callbacks are empty, so after a
            // pause it still points to the last resumed activity.
            currentActivity=new WeakReference<>(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    @CalledByNative
    public static void SetUseGPUBaseProcess(boolean useGPUBaseProcess){
        Logging.d(TAG, "useGPUBaseProcess:" + useGPUBaseProcess);
        ContextUtils.useGPUBaseProcess=useGPUBaseProcess;
    }

    @CalledByNative
    public static int appIsRunForeground() {
        // getMyMemoryState fills this object with the calling process's importance.
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        try {
            ActivityManager.getMyMemoryState(appProcessInfo);
        } catch (Exception e) {
            // Returns 1 for foreground or visible, 0 for any lower importance and -1 if the query
            // throws.
            return -1;
        }
        if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
            return 1;
        }
        return 0;
    }

    @CalledByNative
    public static int findBestFpsForCapture(String deviceId, int minFps, int maxFps) {
        // Passes the caller's device id and fps range to VideoCompatHelper unchanged.
        return VideoCompatHelper.findBestFpsForCapture(deviceId, minFps, maxFps);
    }

    @CalledByNative
    public static boolean foregroundServiceState() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        try {
            ActivityManager.getMyMemoryState(appProcessInfo);
        } catch (Exception e) {
            return false;
        }

        // Below API 23 this reports false, whatever the importance.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
    }

    @CalledByNative
    public static String getCompatLocalFileName(String appKey) {
        if (appKey == null || appKey.trim().length() == 0) {
            return null;
        }
        // Uses the same formula as CommonUtils.getAppKeyFileName, so both produce the same name
        // for one key.
        return appKey.substring(0, appKey.length() / 5) + "_" + Math.abs(appKey.hashCode() / 3);
    }

    public static Context getCurrentContext() {
        // Prefers the last resumed activity while it is still reachable, otherwise the application
        // context, which is null before setContext.
        Context context=currentActivity.get();
        //fallback
        if(context==null){
            context=gContext;
        }
        return context;
    }

    @CalledByNative
    public static String getExternalFilesDir(String type) {
        // Requires setContext to have run, since gContext is null before that.
        java.io.File dir = gContext.getExternalFilesDir(type);
        return dir == null ? null : dir.getAbsolutePath();
    }

    @CalledByNative
    public static String getPackageName() {
        return gContext.getPackageName();
    }

    @CalledByNative
    public static void setContext(Context context) {
        Logging.i(TAG,"setContext: "+context);
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        // The casts below assume the application context is an Application. Unregistering before
        // registering keeps repeated calls from adding the lifecycle callback twice.
        gContext =context.getApplicationContext();
        Logging.i(TAG, "application context: " + gContext);
        // init ContextUtils of webrtc as well
        com.netease.lava.webrtc.ContextUtils.initialize(context.getApplicationContext());

        ((Application)gContext).unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        ((Application)gContext).registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    @CalledByNative
    public static void setGPUCopyBlackList(boolean gpuCopyBlackList) {
        Logging.d(TAG, " isGPUCopyBlackList " + gpuCopyBlackList);
        ContextUtils.isGPUCopyBlackList = gpuCopyBlackList;
    }

    @CalledByNative
    public static void setUseCaptureFormatConvert(boolean useCaptureFormatConvert) {
        Logging.d(TAG, " useCaptureFormatConvert " + useCaptureFormatConvert);
        ContextUtils.useCaptureFormatConvert = useCaptureFormatConvert;
    }

    @CalledByNative
    public static void setUseCaptureObserverNewOption(boolean option) {
        Logging.d(TAG, "useCaptureObserverNewOption:" + option);
        ContextUtils.useCaptureObserverNewOption = option;
    }

    @CalledByNative
    public static void setUseGlFinish(boolean useGlFinish) {
        Logging.i(TAG,"setUseGlFinish "+useGlFinish);
        ContextUtils.useGlFinish = useGlFinish;
    }

    /**
     * Can be called from C++ jni methods.
     */
    @CalledByNative
    public static Context getContext() {
        return gContext;
    }

    public static boolean getDebug() {
        return gDebug;
    }

    public static boolean isGPUCopyBlackList() {
        return isGPUCopyBlackList;
    }

    public static boolean isUseAdaptThread() {
        return useAdaptThread;
    }

    /**
     * Can be called from C++ jni methods.
     */
    @CalledByNative
    public static boolean isUseCaptureFormatConvert() {
        return ContextUtils.useCaptureFormatConvert;
    }

    public static boolean isUseCaptureObserverNewOption() {
        return useCaptureObserverNewOption;
    }

    /**
     * Can be called from C++ jni methods.
     */
    @CalledByNative
    public static boolean isUseGPUBaseProcess() {
        return useGPUBaseProcess;
    }

    @CalledByNative
    public static boolean isUseGlFinish() {
        return useGlFinish;
    }

    public static void setDebug(boolean debug) {
        ContextUtils.gDebug = debug;
    }

    @CalledByNative
    public static void setUseAdaptThread(boolean useAdaptThread) {
        ContextUtils.useAdaptThread = useAdaptThread;
    }
}
