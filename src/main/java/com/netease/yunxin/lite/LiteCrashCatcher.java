/*
 * Bridges native crash handling to the YXCatcher library. Native code calls setUp with a handle
 * and log directory. That registers a component under the fixed SDK type, holding a new instance
 * bound to that handle. When the catcher reports a crash, onCrash passes its details back to
 * native code with the same handle. processJNIException and release use the same SDK type, so they
 * act on the component setUp registered.
 */
package com.netease.yunxin.lite;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.annotation.Keep;
import com.netease.yunxin.lite.util.ContextUtils;
import com.netease.yunxin.lite.util.catcher.sdk.YXCatcher;
import com.netease.yunxin.lite.util.catcher.sdk.YXCatcherComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * crash捕获工具类
 */
@Keep
public class LiteCrashCatcher implements YXCatcherComponent.CrashCallback {
    private static final String TAG = "NERtcCrashHandler";

    private static final String SDK_TYPE = "nrtc2";
    /**
     * Opaque value received from native code in setUp and passed back unchanged on every crash
     * callback.
     */
    private final long mNativeHandler;

    private LiteCrashCatcher(long nativeHandler) {
        this.mNativeHandler = nativeHandler;
    }


    @CalledByNative
    private static void processJNIException(String info) {
        YXCatcher.processJNIException(SDK_TYPE, info);
    }


    @CalledByNative
    private static void setUp(long nativeHandler, String logDir) {
        Logging.i(TAG, "setUp");
        // Package names passed to the catcher component builder together with the SDK type,
        // context and callback.
        ArrayList<String> keepPackages = new ArrayList<>();
        keepPackages.add("com.netease.yunxin.nertc.ui");
        keepPackages.add("com.netease.yunxin.kit.call");
        keepPackages.add("com.netease.yunxin.nertc.nertcvideocall");
        keepPackages.add("com.netease.lava.nertc");
        keepPackages.add("com.netease.yunxin.lite");
        keepPackages.add("com.netease.lava.webrtc");
        YXCatcher.setup(SDK_TYPE, new YXCatcherComponent.Builder(ContextUtils.getContext(), SDK_TYPE, keepPackages,
                new LiteCrashCatcher(nativeHandler)).logDir(logDir).build());
    }


    @CalledByNative
    private static void release() {
        Logging.i(TAG, "release");
        YXCatcher.release(SDK_TYPE);
    }

    @Override
    public void onCrash(String md5, File crashLogFile, String sdkLogDir, long crashTimestamp, HashMap<String, String> nativeLogDirs, boolean uploadSuccess) {
        Logging.d(TAG, "onCrash, md5:" + md5 + ", crashLogFile:" + crashLogFile + ", sdkLogDir:" + sdkLogDir);
        // Only the md5, log path, SDK log directory and timestamp reach native code. nativeLogDirs
        // and uploadSuccess stop here. crashLogFile is dereferenced without a null check.
        onCrash(mNativeHandler, md5, crashLogFile.getAbsolutePath(), sdkLogDir, crashTimestamp);
    }

    private native void onCrash(long nativeHandler, String md5, String crashLogPath, String sdkLogDir, long crashTimestamp);
}
