/*
 * Holds one push task as a plain mutable bean with a getter and setter per field. Nothing is
 * validated, so unset fields stay null or false, except mode, which starts as video.
 */
package com.netease.yunxin.kit.roomkit.api;

/** One CDN push task of a room's live stream: where it goes, its layout and its audio config. */
public class NERoomLiveStreamTaskInfo {
    private String taskId;
    private String streamUrl;
    private boolean serverRecordEnabled;
    /**
     * Defaults to video, so a task built without setMode still has a mode.
     */
    private NERoomLiveStreamMode mode = NERoomLiveStreamMode.ModeVideo;
    private NERoomLiveStreamLayout layout;
    private NERoomLiveConfig config;
    private String extraInfo;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    /**
     * Returns false until setServerRecordEnabled is called.
     */
    public boolean getServerRecordEnabled() {
        return serverRecordEnabled;
    }

    public void setServerRecordEnabled(boolean serverRecordEnabled) {
        this.serverRecordEnabled = serverRecordEnabled;
    }

    public NERoomLiveStreamMode getMode() {
        return mode;
    }

    /**
     * Accepts null, which replaces the video default.
     */
    public void setMode(NERoomLiveStreamMode mode) {
        this.mode = mode;
    }

    public NERoomLiveStreamLayout getLayout() {
        return layout;
    }

    public void setLayout(NERoomLiveStreamLayout layout) {
        this.layout = layout;
    }

    public NERoomLiveConfig getConfig() {
        return config;
    }

    public void setConfig(NERoomLiveConfig config) {
        this.config = config;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
