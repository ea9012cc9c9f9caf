/*
 * Carries optional join settings: a custom info string, a permission key, and nested low-latency
 * options with a play timeout and an IVideoRender canvas.
 */
package com.netease.lava.nertc.sdk;

import com.netease.lava.api.IVideoRender;

/** Extra options for joining a channel. */
public class NERtcJoinChannelOptions {
    public String customInfo;
    public String permissionKey;
    public LowLatencyOptions lowLatencyOptions;

    public static class LowLatencyOptions {
        public boolean enableLowLatency;
        public int playTimeout;
        public IVideoRender playCanvas;
    }
}
