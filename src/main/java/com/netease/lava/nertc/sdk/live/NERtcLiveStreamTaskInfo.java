/*
 * Holds a task's id, URL, record flag, mode, layout, audio config and extra info. liveMode
 * defaults to video.
 */
package com.netease.lava.nertc.sdk.live;

/** A CDN live-stream task. */
public class NERtcLiveStreamTaskInfo {
    public enum NERtcLiveStreamMode { kNERtcLsModeVideo, kNERtcLsModeAudio }

    public String taskId;
    public String url;
    public boolean serverRecordEnabled;
    public NERtcLiveStreamMode liveMode = NERtcLiveStreamMode.kNERtcLsModeVideo;
    public NERtcLiveStreamLayout layout;
    public NERtcLiveConfig config;
    public String extraInfo;

    /**
     * Shows only taskId, url and liveMode.
     */
    @Override
    public String toString() {
        return "NERtcLiveStreamTaskInfo{taskId='" + taskId + "', url='" + url + "', liveMode=" + liveMode + "}";
    }
}
