/*
 * Static JNI entry points that create and destroy the three engine kinds (LiteEngine,
 * LiteLinkEngine, LiteProbeEngine), manage SDK-wide initialization and parameters, and run
 * foreground-service and video-profile helpers. Each factory takes an engine config and a sink,
 * and each destroy takes the engine back. Apart from checkPermission, every method is native and
 * holds no Java state.
 */
package com.netease.yunxin.lite;

import android.content.Context;

import com.netease.yunxin.lite.annotation.Keep;
import com.netease.yunxin.lite.model.LiteSDKConfig;
import com.netease.yunxin.lite.model.LiteSDKEngineConfig;
import com.netease.yunxin.lite.model.LiteSDKEngineSink;
import com.netease.yunxin.lite.model.LiteSDKLinkEngineSink;
import com.netease.yunxin.lite.model.LiteSDKProbeEngineSink;
import com.netease.yunxin.lite.model.LiteSDKVideoProfileUtil;
import com.netease.yunxin.lite.util.SystemPermissionUtils;

import java.util.List;

@Keep
public class LiteEngineCenter {
    public static native LiteEngine createEngine(LiteSDKEngineConfig engineConfig,
                                                 LiteSDKEngineSink liteSDKEngineSink);

    public static native void destroyEngine(LiteEngine engine);

    public static native void initialize(LiteSDKConfig sdkConfig);


    public static native void unInitialize();

    public static native LiteLinkEngine createLinkEngine(LiteSDKEngineConfig engineConfig,
                                                         LiteSDKLinkEngineSink liteSDKLinkEngineSink);

    public static native void destroyLinkEngine(LiteLinkEngine linkEngine);

    public static native LiteProbeEngine createProbeEngine(LiteSDKEngineConfig engineConfig,
                                                           LiteSDKProbeEngineSink liteSDKProbeEngineSink);

    public static native void destroyProbeEngine(LiteProbeEngine probeEngine);

    /**
     * The only Java-implemented method: it delegates to SystemPermissionUtils and returns its list
     * unchanged.
     */
    public static List<String> checkPermission(Context context) {
        return SystemPermissionUtils.checkPermission(context);
    }

    /**
     * Returns void, so any result it produces has to come back by changing the passed profileUtil
     * object.
     */
    public static native void getResolutionWithProfileType(LiteSDKVideoProfileUtil profileUtil);

    public static native int getBestVideoProfileType(int width, int height);

    public static native String getEngineVersion();

    /**
     * The foreground calls take a title, content and icon id, then a token and uid to start;
     * stopForeground takes none.
     */
    public static native int setForegroundConfig(String title, String content, int iconId, int disableNoti);

    public static native int startForeground(String token, long uid);

    public static native void stopForeground();

    public static native void setParameters(String packetInfo);

    public static native void setPassThroughParameters(String packetInfo);

    public static native void resetParameters();

}
