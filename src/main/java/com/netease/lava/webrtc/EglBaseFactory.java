package com.netease.lava.webrtc;

/** Creates EglBase instances. */
public class EglBaseFactory {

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
        return new EglBase14Impl((EglBase14Impl.Context) sharedContext, configAttributes);
    }
}
