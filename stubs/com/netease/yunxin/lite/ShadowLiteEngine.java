// Stand-in for the RTC native engine (LiteEngine's natives), as a Robolectric shadow; calls it leaves out answer 0 / false / null.
package com.netease.yunxin.lite;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.netease.yunxin.lite.model.LiteSDKCreateAudioEffectOption;
import com.netease.yunxin.lite.model.LiteSDKCreateAudioMixingOption;
import com.netease.yunxin.lite.model.LiteSDKEngineParameter;
import com.netease.yunxin.lite.model.LiteSDKJoinParameter;
import com.netease.yunxin.lite.model.LiteSDKMediaCryptoConfig;
import com.netease.yunxin.lite.model.LiteSDKMediaRelayItem;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsObserver;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamTaskCallback;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamTaskInfo;
import com.netease.yunxin.lite.model.LiteSDKVideoCanvas;
import com.netease.yunxin.lite.model.LiteSDKVideoEncodeConfig;
import com.netease.yunxin.lite.model.LiteSDKVirtualBackgroundSource;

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
        // The enableVad argument is dropped, so the local volume callback always carries a false
        // voice flag. The native engine runs voice detection on the microphone when it is true.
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

    // ---- video ----

    @Implementation
    protected int setupLocalCanvas(int mediaType, LiteSDKVideoCanvas canvas) {
        return engine().setupLocalCanvas(mediaType, canvas);
    }

    @Implementation
    protected int setupRemoteCanvas(long uid, int mediaType, LiteSDKVideoCanvas canvas) {
        return engine().setupRemoteCanvas(uid, mediaType, canvas);
    }

    @Implementation
    protected int setVideoEncoderConfig(LiteSDKVideoEncodeConfig config, int mediaType) {
        return engine().setVideoEncoderConfig(config, mediaType);
    }

    @Implementation
    protected int startPreview(int mediaType) {
        return engine().startPreview(mediaType);
    }

    @Implementation
    protected int stopPreview(int mediaType) {
        return engine().stopPreview(mediaType);
    }

    @Implementation
    protected int muteLocalVideo(boolean mute, int mediaType) {
        return engine().muteLocalVideo(mute, mediaType);
    }

    @Implementation
    protected int muteLocalAudio(boolean mute, int mediaType) {
        return engine().muteLocalAudio(mute, mediaType);
    }

    @Implementation
    protected int startScreenCapture(LiteSDKVideoEncodeConfig config) {
        return engine().startScreenCapture(config);
    }

    @Implementation
    protected int stopScreenCapture() {
        return engine().stopScreenCapture();
    }

    @Implementation
    protected int subscribeRemoteVideo(boolean enable, int videoStreamType, int mediaType, long uid) {
        // The videoStreamType argument is dropped here. Whichever stream is asked for, a
        // subscribed canvas gets frames at the publisher's configured size. The native engine
        // sends the smaller stream when the low one is asked for.
        return engine().subscribeRemoteVideo(enable, mediaType, uid);
    }

    @Implementation
    protected int switchCamera() {
        return engine().switchCamera(-1);
    }

    @Implementation
    protected int switchCameraWithPosition(int cameraPosition) {
        return engine().switchCamera(cameraPosition);
    }

    @Implementation
    protected int getCurrentCamera() {
        return engine().getCurrentCamera();
    }

    // ---- audio devices, volumes, channel settings ----

    @Implementation
    protected int setLoudspeakerMode(boolean enable) {
        return engine().setLoudspeakerMode(enable);
    }

    @Implementation
    protected boolean getLoudspeakerMode() {
        return engine().getLoudspeakerMode();
    }

    @Implementation
    protected int setRecordDeviceMute(boolean mute) {
        return engine().setRecordDeviceMute(mute);
    }

    @Implementation
    protected boolean isRecordDeviceMute() {
        return engine().isRecordDeviceMute();
    }

    /**
     * This call and the three playback volume calls below only check the range and change nothing.
     * The native engine applies the volume to the signal.
     */
    @Implementation
    protected int adjustRecordingSignalVolume(int volume) {
        return StandInEngine.signalVolume(volume);
    }

    @Implementation
    protected int adjustPlaybackSignalVolume(int volume) {
        return StandInEngine.signalVolume(volume);
    }

    @Implementation
    protected int adjustChannelPlaybackSignalVolume(int volume) {
        return StandInEngine.signalVolume(volume);
    }

    @Implementation
    protected int adjustUserPlaybackSignalVolume(long remoteUid, int volume) {
        return StandInEngine.signalVolume(volume);
    }

    @Implementation
    protected int enableEarback(boolean enable, int volume) {
        // The enable flag is dropped, and only the volume's range is checked. The native engine
        // turns ear monitoring on or off.
        return StandInEngine.percentVolume(volume);
    }

    @Implementation
    protected int setChannelProfile(int channelProfile) {
        return engine().setChannelProfile(channelProfile);
    }

    @Implementation
    protected int setUserRole(int role) {
        return engine().setUserRole(role);
    }

    @Implementation
    protected int enableMediaCrypto(LiteSDKMediaCryptoConfig config) {
        return engine().enableMediaCrypto(config);
    }

    @Implementation
    protected int enableVirtualBackground(boolean enable, LiteSDKVirtualBackgroundSource backgroundSource) {
        return engine().enableVirtualBackground(enable, backgroundSource);
    }

    @Implementation
    protected int enableVirtualBackgroundForce(boolean enable, LiteSDKVirtualBackgroundSource backgroundSource,
            boolean force) {
        return engine().enableVirtualBackground(enable, backgroundSource);
    }

    @Implementation
    protected int executePrivateApi(String apiName) {
        return engine().executePrivateApi(apiName);
    }

    // ---- media relay ----

    @Implementation
    protected int startMediaRelayInfos(LiteSDKMediaRelayItem[] relayItems) {
        return engine().startMediaRelay(relayItems);
    }

    @Implementation
    protected int updateMediaRelayInfos(LiteSDKMediaRelayItem[] relayItems) {
        return engine().updateMediaRelay(relayItems);
    }

    @Implementation
    protected int stopMediaRelayInfos() {
        return engine().stopMediaRelay();
    }

    // ---- audio mixing and effects ----

    @Implementation
    protected int startAudioMixing(LiteSDKCreateAudioMixingOption option) {
        return engine().startAudioMixing(option);
    }

    @Implementation
    protected int stopAudioMixing() {
        return engine().stopAudioMixing();
    }

    @Implementation
    protected int pauseAudioMixing() {
        return engine().pauseAudioMixing();
    }

    @Implementation
    protected int resumeAudioMixing() {
        return engine().resumeAudioMixing();
    }

    @Implementation
    protected int setAudioMixingSendVolume(int volume) {
        // Mixing volumes are only range-checked and never reach a playing mixing, whereas the
        // native engine applies them.
        return StandInEngine.percentVolume(volume);
    }

    @Implementation
    protected int setAudioMixingPlaybackVolume(int volume) {
        return StandInEngine.percentVolume(volume);
    }

    @Implementation
    protected int playEffect(int effectId, LiteSDKCreateAudioEffectOption option) {
        return engine().playEffect(effectId, option);
    }

    @Implementation
    protected int stopEffect(int effectId) {
        return engine().stopEffect(effectId);
    }

    @Implementation
    protected int stopAllEffects() {
        return engine().stopAllEffects();
    }

    @Implementation
    protected int setEffectSendVolume(int effectId, int volume) {
        return engine().effectVolume(effectId, volume);
    }

    @Implementation
    protected int setEffectPlaybackVolume(int effectId, int volume) {
        return engine().effectVolume(effectId, volume);
    }
}
