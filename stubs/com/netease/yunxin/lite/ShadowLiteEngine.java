// Stand-in for the RTC native engine (LiteEngine's natives), as a Robolectric shadow; calls it leaves out answer 0 / false / null.
package com.netease.yunxin.lite;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.netease.yunxin.lite.model.LiteSDKEngineParameter;
import com.netease.yunxin.lite.model.LiteSDKJoinParameter;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsObserver;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamTaskCallback;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamTaskInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = LiteEngine.class, isInAndroidSdk = false)
public class ShadowLiteEngine {
    @RealObject
    private LiteEngine realEngine;

    private StandInEngine engine() {
        StandInEngine e = StandInEngine.of(realEngine);
        if (e == null) {
            throw new IllegalStateException("engine destroyed");
        }
        return e;
    }

    @Implementation
    protected int initialize(LiteSDKEngineParameter engineParameter) {
        return engine().initialize();
    }

    @Implementation
    protected int unInitialize() {
        return engine().unInitialize();
    }

    @Implementation
    protected int join(LiteSDKJoinParameter mediaSDKParams) {
        return engine().join(mediaSDKParams);
    }

    @Implementation
    protected int leave() {
        return engine().leave();
    }

    @Implementation
    protected int getConnectionState() {
        return engine().getConnectionState();
    }

    @Implementation
    protected String getChannelName() {
        return engine().getChannelName();
    }

    @Implementation
    protected long getMainChannelUid() {
        return engine().getMainChannelUid();
    }

    @Implementation
    protected boolean isChannelJoinedWithUserId(String channelName, long uid) {
        return engine().isChannelJoinedWithUserId(channelName, uid);
    }

    @Implementation
    protected int enableLocalAudio(boolean enable, int mediaType) {
        return engine().enableLocalAudio(enable, mediaType);
    }

    @Implementation
    protected int enableLocalVideo(boolean enable, int mediaType) {
        return engine().enableLocalVideo(enable, mediaType);
    }

    @Implementation
    protected int enableAudioVolumeIndication(boolean enable, long intervalMs, boolean enableVad) {
        return engine().enableAudioVolumeIndication(enable, intervalMs);
    }

    @Implementation
    protected int setMediaStatsObserver(LiteSDKMediaStatsObserver mediaStatsObserver) {
        return engine().setMediaStatsObserver(mediaStatsObserver);
    }

    /** The value under the key in what LiteEngineCenter.setParameters last set, else options (the caller's default). */
    @Implementation
    protected String getParameters(String keys, String options) {
        String json = ShadowLiteEngineCenter.getParameters();
        JsonElement value = json == null ? null : JsonParser.parseString(json).getAsJsonObject().get(keys);
        return value == null ? options : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    @Implementation
    protected int addLiveStreamTask(LiteSDKLiveStreamTaskInfo taskInfo, LiteSDKLiveStreamTaskCallback callback) {
        return engine().addLiveStreamTask(taskInfo, callback);
    }

    @Implementation
    protected int updateLiveStreamTask(LiteSDKLiveStreamTaskInfo taskInfo, LiteSDKLiveStreamTaskCallback callback) {
        return engine().updateLiveStreamTask(taskInfo, callback);
    }

    @Implementation
    protected int removeLiveStreamTask(String taskId, LiteSDKLiveStreamTaskCallback callback) {
        return engine().removeLiveStreamTask(taskId, callback);
    }
}
