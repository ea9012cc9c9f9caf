// Stand-in for the RTC native engine's entry (LiteEngineCenter's natives), as a Robolectric shadow.
package com.netease.yunxin.lite;

import com.netease.yunxin.lite.model.LiteSDKEngineConfig;
import com.netease.yunxin.lite.model.LiteSDKEngineSink;
import com.netease.yunxin.lite.model.LiteSDKProbeEngineSink;
import com.netease.yunxin.lite.model.LiteSDKVideoProfileUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Constructor;
import java.util.concurrent.atomic.AtomicLong;

@Implements(value = LiteEngineCenter.class, isInAndroidSdk = false)
public class ShadowLiteEngineCenter {
    // Video profiles 0..4 and their sizes.
    private static final int[][] PROFILE_SIZES = {{160, 90}, {320, 180}, {640, 360}, {1280, 720}, {1920, 1080}};
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static volatile String parameters;

    @Resetter
    public static void reset() {
        parameters = null;
        StandInEngine.reset();
    }

    /** The last JSON given to setParameters. */
    public static String getParameters() {
        return parameters;
    }

    static <T> T newHandleObject(Class<T> type) {
        try {
            Constructor<T> ctor = type.getDeclaredConstructor(long.class, long.class);
            ctor.setAccessible(true);
            long handle = NEXT_HANDLE.getAndIncrement();
            return ctor.newInstance(handle, handle);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static LiteEngine createEngine(LiteSDKEngineConfig engineConfig, LiteSDKEngineSink sink) {
        LiteEngine engine = newHandleObject(LiteEngine.class);
        StandInEngine.register(engine, sink);
        return engine;
    }

    @Implementation
    protected static void destroyEngine(LiteEngine engine) {
        StandInEngine.unregister(engine);
    }

    @Implementation
    protected static LiteProbeEngine createProbeEngine(LiteSDKEngineConfig engineConfig, LiteSDKProbeEngineSink sink) {
        LiteProbeEngine engine = newHandleObject(LiteProbeEngine.class);
        ShadowLiteProbeEngine.register(engine, sink);
        return engine;
    }

    @Implementation
    protected static void destroyProbeEngine(LiteProbeEngine probeEngine) {
        ShadowLiteProbeEngine.unregister(probeEngine);
    }

    @Implementation
    protected static void getResolutionWithProfileType(LiteSDKVideoProfileUtil profileUtil) {
        int profile = Math.max(0, Math.min(PROFILE_SIZES.length - 1, profileUtil.profile));
        profileUtil.setWidth(PROFILE_SIZES[profile][0]);
        profileUtil.setHeight(PROFILE_SIZES[profile][1]);
    }

    @Implementation
    protected static int getBestVideoProfileType(int width, int height) {
        int profile = 0;
        for (int i = 0; i < PROFILE_SIZES.length; i++) {
            if ((long) width * height >= (long) PROFILE_SIZES[i][0] * PROFILE_SIZES[i][1]) {
                profile = i;
            }
        }
        return profile;
    }

    @Implementation
    protected static void setParameters(String packetInfo) {
        parameters = packetInfo;
    }

    /**
     * The string is ignored in this stub, while the native call hands it to the engine.
     */
    @Implementation
    protected static void setPassThroughParameters(String packetInfo) {
    }
}
