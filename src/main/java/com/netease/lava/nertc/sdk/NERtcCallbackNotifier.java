/*
 * Static hooks for callback events, each taking the NERtcCallbackEx plus that event's arguments;
 * all ten bodies are empty, so a call here reaches no callback method and changes no state.
 */
package com.netease.lava.nertc.sdk;

/**
 * Empty default handlers for NERtcCallbackEx events.
 */
public abstract class NERtcCallbackNotifier {
    public static void onVideoEffectTimeStampElapsed(NERtcCallbackEx callback) {
    }

    public static void onReconnectedServer(NERtcCallbackEx callback) {
    }

    public static void onNetworkTypeChanged(NERtcCallbackEx callback, int networkType) {
    }

    public static void onLocalAudioStats(NERtcCallbackEx callback, int localAudioState, long mediaTimestamp) {
    }

    public static void onLeaveRoom(NERtcCallbackEx callback, int result) {
    }

    public static void notifyStopPushStreaming(NERtcCallbackEx callback, int error) {
    }

    public static void notifyPushStreamingReconnecting(NERtcCallbackEx callback, int code) {
    }

    public static void notifyPushStreamingReconnectedSuccess(NERtcCallbackEx callback) {
    }

    /**
     * The cid and error arguments are discarded, like every argument in this class, so null
     * callbacks or any codes pass through without effect.
     */
    public static void notifyStartPushStreaming(NERtcCallbackEx callback, int error, long cid) {
    }

    public static void notifyReady(NERtcCallbackEx callback) {
    }
}
