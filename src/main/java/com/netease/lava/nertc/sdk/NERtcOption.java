package com.netease.lava.nertc.sdk;

/** Options given to {@link NERtc#init}. */
public class NERtcOption {
    public int logLevel = 2;
    public String logDir;
    public String audioDumpDir;
    public NERtcServerAddresses serverAddresses;
    /** An android or javax EGLContext, an EglBase or an EglBase.Context; null lets the SDK make one. */
    public Object eglContext;
    public int areaCodeType = 0;
}
