package com.netease.lava.webrtc;

import java.util.concurrent.atomic.AtomicInteger;

/** Creates EglBase instances. */
public class EglBaseFactory {
    static final AtomicInteger liveCount = new AtomicInteger();

    /** Logs how many EglBase instances made here are not released yet. */
    public static void printLiveCount() {
        Logging.i("EglBaseFactory", "live EglBase instances: " + liveCount.get());
    }

    public static EglBase create(EglBase.ConfigType configType) {
        return create(null, configType);
    }

    public static EglBase create(EglBase.Context sharedContext, EglBase.ConfigType configType) {
        return create(sharedContext,
                configType == EglBase.ConfigType.kConfigType_PIXEL_BUFFER ? EglBase.CONFIG_PIXEL_BUFFER : EglBase.CONFIG_PLAIN);
    }

    /** An EGL10 shared context cannot be shared with the EGL14 context made here; it is then made unshared. */
    public static EglBase create(EglBase.Context sharedContext, int[] configAttributes) {
        if (sharedContext != null && !(sharedContext instanceof EglBase14Impl.Context)) {
            Logging.w("EglBaseFactory", "cannot share " + sharedContext + ", creating an unshared context");
            sharedContext = null;
        }
        EglBase eglBase = new EglBase14Impl((EglBase14Impl.Context) sharedContext, configAttributes);
        liveCount.incrementAndGet();
        return eglBase;
    }
}
