/*
 * Receives callbacks from the media engine, the audio device layer and the network monitor, and
 * routes each one to the right place. Most engine events carry a channel id (cid). Each is looked
 * up in the channel manager and forwarded to that channel, or logged and dropped when no channel
 * matches. Audio device changes are mapped to an engine output route and pushed back into the
 * engine. Network changes fan out to every channel, the engine, the plugin reporter and the user
 * callback. Some events are handed to postOnUI for the UI thread. The shared state is the last
 * audio device and route, the main-channel ban flags, the last network type and a log trace taken
 * from the first joined channel.
 */
package com.netease.lava.nertc.impl;
import android.net.NetworkCapabilities;

import com.netease.lava.api.ILavaRTCAudioDeviceObserver;
import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCAudioProcessingParam;
import com.netease.lava.api.model.RTCUrlParam;
import com.netease.lava.api.model.RTCUserInfo;
import com.netease.lava.audio.AudioDeviceCompatibility;
import com.netease.lava.base.util.Compatibility;
import com.netease.lava.nertc.impl.channel.RtcChannelImpl;
import com.netease.lava.nertc.impl.channel.RtcChannelManager;
import com.netease.lava.nertc.interact.RtcLogTrace;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.device.AudioErrorCodeEvent;
import com.netease.lava.nertc.reporter.network.NetworkChangeEvent;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.video.device.cameracapture.core.CameraVideoCapturer;
import com.netease.lava.webrtc.NetworkMonitor;
import com.netease.lava.webrtc.NetworkMonitorAutoDetect;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

/**
 * Engine implementation. Audio device, media, network and room callbacks
 * are forwarded to the matching channel or posted to the UI thread.
 */
public class NERtcImpl extends NERtcEx
        implements ILavaRTCEngineSink, ILavaRTCAudioDeviceObserver, NetworkMonitor.NetworkObserver, CameraVideoCapturer.AreaFocusCallback {

    /**
     * Ordinal of the last ConnectionType seen in onConnectionTypeChanged; it is the int passed to
     * the user callback.
     */
    private int netType;
    /**
     * May be null; every use of it in these callbacks checks for null first and skips the engine
     * call when it is absent.
     */
    private ILavaRtcEngine mRtcEngine;

    /**
     * Stays null until onJoinRoom arrives for a known channel; that channel's trace is kept, and
     * later joins do not replace it.
     */
    private RtcLogTrace mRtcLogTrace = null;
    /**
     * Resolves a cid to its channel, lists all channels for network fan-out and supplies the
     * channel running the last-mile probe.
     */
    private final RtcChannelManager mChannelManager = new RtcChannelManager();
    /**
     * Receives the audio error events, the beauty-auth API event and the network change events
     * built here; its key is "main" joined with this object's string form.
     */
    private final PluginManager mPluginManager = new PluginManager(true, "main" + this);     // local plugin manager

    /**
     * 主频道
     */
    private RtcChannelImpl mMainChannel;

    /**
     * These ban flags mirror only the main channel's media rights, and onChangeMediaRight is the
     * only place here that sets them.
     */
    private boolean mIsAudioBanned = false;
    private boolean mIsVideoBanned = false;

    /**
     * Starts at -1, so the first reported device that is not -1 counts as a device change.
     */
    private int currentAudioDevice = -1;
    /**
     * Starts at -1, which is also the route for unrecognised devices, so a first callback with an
     * unknown device causes no route change and no setAudioOutputDevice call.
     */
    private int rtcAudioOutputRoute = -1;

    @Override
    public void onAudioDeviceChanged(int currentDevice, Set<Integer> devices, boolean isWireHeadPlug) {
        // The comparison is taken before the field is overwritten; doing it after would always
        // yield false.
        boolean isAudioDeviceChanged = (currentAudioDevice != currentDevice);
        currentAudioDevice = currentDevice;
        // Mapping: device 0 gives route 0, 2 gives 1, 1 gives 2, 3 gives 5 when the engine reports
        // Bluetooth A2DP and 3 otherwise; any other device gives -1.
        int routeChangedDevice;
        // map the audio device to the engine's output route
        if (currentDevice == 0) {
            routeChangedDevice = 0;
        } else if (currentDevice == 2) {
            routeChangedDevice = 1;
        } else if (currentDevice == 1) {
            routeChangedDevice = 2;
        } else if (currentDevice == 3) {
            // With no engine the A2DP check is skipped, so device 3 always maps to route 3 in that
            // case.
            boolean isA2dp = mRtcEngine != null && mRtcEngine.isBlueToothInA2DP();
            if (isA2dp) {
                routeChangedDevice = 5;
            } else {
                routeChangedDevice = 3;
            }

        } else {
            routeChangedDevice = -1;
        }

        boolean isOutputRouteChanged = false;
        // The route is stored only when it differs, so the engine and reporter are told once per
        // real route change. For example, device 3 reported twice with an unchanged A2DP state
        // makes the second call skip this block.
        if (rtcAudioOutputRoute != routeChangedDevice) {
            isOutputRouteChanged = true;
            rtcAudioOutputRoute = routeChangedDevice;
        }
        // The log line is written on every callback, whether or not anything changed.
        Trace.i("NERtcImpl", "onAudioDeviceChanged, audio device\uff1a" + currentDevice
                + " , output route: " + routeChangedDevice + " , external mic : " + isWireHeadPlug);
        if (isOutputRouteChanged) {
            if (mRtcEngine != null) {
                mRtcEngine.setAudioOutputDevice(routeChangedDevice);
            }

            // Route change
            reportAudioDeviceChange(currentDevice, isWireHeadPlug);
        }

        // Device and route changes are tracked separately. Device 3 switching between A2DP and
        // non-A2DP changes the route (5 versus 3) without a device change. Devices 4 and 5 both
        // map to -1, so moving between them is a device change without a route change.
        if (isAudioDeviceChanged) {
            // Ear-back is re-evaluated from the wired-headset state on each device change, not on
            // route-only changes.
            enableEarBackInternal(isWiredHead());
            // SDK route change
            NERtcCallbackEx callbackEx = getCallbackEx();
            // The app is not told of device changes while a last-mile probe test runs; the warning
            // is also logged when there is simply no user callback.
            if (!isLastmileProbeTesting() && callbackEx != null) {
                callbackEx.onAudioDeviceChanged(currentDevice);
            } else {
                Trace.w("NERtcImpl", "ignore onAudioDeviceChanged when last-mile probe testing , callbackEx: " + callbackEx);
            }
        }
    }

    @Override
    public void onAudioDeviceErr(String deviceId, int deviceType, int deviceErrType, int hwCode, String deviceState) {
        Trace.e("NERtcImpl", "onAudioDeviceErr  deviceType: " + deviceType + " deviceErrType: " + deviceErrType + " hwCode: " + hwCode + " deviceState: " + deviceState);
        // The hardware code and device state go to the plugin reporter first, then the same
        // hardware code is raised through onError with the flag false.
        mPluginManager.reportEvent(new AudioErrorCodeEvent(hwCode, deviceState));
        onError(hwCode, false);
    }

    @Override
    public void onAudioDeviceStateChange(String deviceID, int deviceType, int deviceState) {
        // The id is replaced with a fixed label only for types 1 and 2, and only for the log line;
        // the posted task receives just the type and state.
        if (deviceType == 1) {
            deviceID = "audio_record";
        } else if (deviceType == 2) {
            deviceID = "audio_playout";
        }
        Trace.i("NERtcImpl", "onAudioDeviceStateChange deviceID: " + deviceID + " deviceType: " + deviceType + " deviceState: " + deviceState);

        // The lambda captures the current type and state values, so the UI-thread task sees them
        // even if later callbacks arrive first.
        postOnUI(() -> _lambda$onAudioDeviceStateChange$9(deviceType, deviceState));
    }

    @Override
    public void onAudioMixTaskStateChanged(long taskId, int reason) {
        Trace.i("NERtcImpl", "onAudioMixTaskStateChanged taskId: " + taskId + " reason: " + reason);
        // The task id and reason are captured and handled later on the UI thread; this method only
        // logs.
        postOnUI(() -> _lambda$onAudioMixTaskStateChanged$11(taskId, reason));
    }

    @Override
    public void onAudioModeChange(int newMode) {
        // Only a mismatch with the configured audio mode is reported; when the modes agree nothing
        // is logged or sent.
        if (newMode != AudioDeviceCompatibility.getAudioMode()) {
            String reason = "current mode : " + newMode + ", config mode :" + AudioDeviceCompatibility.getAudioMode() + ", stream type : " + AudioDeviceCompatibility.getStreamType() + ", audio source :" + AudioDeviceCompatibility.getAudioSource();
            // The reason string lists the new mode, configured mode, stream type and audio source,
            // and is sent with a fixed error code.
            mPluginManager.reportEvent(new AudioErrorCodeEvent(41030, reason));
            Trace.e("NERtcImpl", "onAudioModeChange:  " + reason);
        }
    }

    @Override
    public void onAudioProcessingParamUpdate(RTCAudioProcessingParam mCompatAPMParams) {
        // The parameter object is captured by reference and processed on the UI thread.
        postOnUI(() -> _lambda$onAudioProcessingParamUpdate$7(mCompatAPMParams));
    }

    @Override
    public void onAudioRecording(int errCode, String filepath) {
        // Error code and file path are forwarded unchanged to the UI-thread handler.
        postOnUI(() -> _lambda$onAudioRecording$6(errCode, filepath));
    }

    @Override
    public void onAuthBeautyStats(Integer[] stats) {
        Trace.i("NERtcImpl", "onAuthBeautyStats");
        int code = 0;
        // A null array is replaced with an empty one and code 30003 is used, so the reported
        // params string is "[]"; a non-null array reports code 0 with its elements listed.
        if (null == stats) {
            stats = new Integer[0];
            code = 30003;
            Trace.e("NERtcImpl", "onAuthBeautyStats failed, stats is null");
        }
        // 保存参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("params", Arrays.toString(stats));
        // Reported under the API name "getBeautyAuth" with the formatted array under the key
        // "params".
        mPluginManager.reportApiEvent("getBeautyAuth", code, params);
    }

    @Override
    public void onBitrateUpdated(int codecType, int bitrate, long scene, boolean isAudio, long cid) {
        // Same pattern as the callbacks below: resolve the cid, forward all arguments unchanged to
        // the channel, otherwise log a warning and drop the event.
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(cid);
        if (rtcChannel != null) {
            rtcChannel.onBitrateUpdated(codecType, bitrate, scene, isAudio, cid);
        } else {
            Trace.w("NERtcImpl", "onBitrateUpdated , but channel not found , cid: " + cid);
        }
    }

    @Override
    public void onChangeMediaRight(long cid, boolean isAudioBanned, boolean isVideoBanned) {
        Trace.i("NERtcImpl", String.format("onChangeMediaRight: roomID %d, isAudioBanded %b, isVideoBanned %b", cid, isAudioBanned, isVideoBanned));
        RtcChannelImpl channel = mChannelManager.getChannelByCid(cid);
        // The flags change only for the main channel. If the cid resolves to no channel while
        // mMainChannel is also null, the comparison still holds and the flags are set.
        if (channel == mMainChannel) {
            mIsAudioBanned = isAudioBanned;
            mIsVideoBanned = isVideoBanned;
        }
        if (channel != null) {
            // Every known channel, main or not, receives its own rights update.
            channel.onChangeMediaRight(cid, isAudioBanned, isVideoBanned);
        }
    }

    @Override
    public void onConnectUpdate(int state, long cid) {
        // Unknown cids are only logged at info level here, not as a warning.
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(cid);
        if (rtcChannel != null) {
            rtcChannel.onConnectUpdate(state, cid);
        } else {
            Trace.i("NERtcImpl", "onConnectUpdate: " + state + " cid: " + cid);
        }
    }

    @Override
    public void onConnectionTypeChanged(NetworkMonitorAutoDetect.ConnectionType type) {
        // Stored as the enum's ordinal, so its value depends on the declaration order of
        // ConnectionType.
        netType = type.ordinal();
        Trace.i("NERtcImpl", "onConnectionTypeChanged connectionType: " + netType + "  " + s_2.a(netType));
        // Channels are told only about real connections; losing the network skips them, while the
        // engine below is still told false.
        if (type != NetworkMonitorAutoDetect.ConnectionType.CONNECTION_NONE) {
            for (RtcChannelImpl rtcChannel : mChannelManager.getAllChannel()) {
                rtcChannel.onConnectionTypeChanged(type);
            }
        }

        if (mRtcEngine != null) {
            // The engine receives only whether any connection exists, not its type.
            mRtcEngine.netTypeChanged(type != NetworkMonitorAutoDetect.ConnectionType.CONNECTION_NONE);
        }
        // Every change, including CONNECTION_NONE, is reported to the plugin manager.
        NetworkChangeEvent.commit(type, mPluginManager);
        NERtcCallbackEx callback = getCallbackEx();
        if (callback != null) {
            // The app callback receives the ordinal stored above, not the enum.
            callback.onConnectionTypeChanged(netType);
        }
    }

    @Override
    public void onDisconnect(int state, long cid) {
        // Disconnect state is forwarded as-is; no channel cleanup happens here.
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(cid);
        if (rtcChannel != null) {
            rtcChannel.onDisconnect(state, cid);
        } else {
            Trace.w("NERtcImpl", "onDisconnect reason: " + state + " cid: " + cid);
        }
    }

    @Override
    public void onFirstAudioDataReceived(long userId, long cid, long timeMs) {
        // First-audio-received events are forwarded per channel with the sender's user id and
        // timestamp.
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(cid);
        if (rtcChannel != null) {
            rtcChannel.onFirstAudioDataReceived(userId, cid, timeMs);
        } else {
            Trace.w("NERtcImpl", "onFirstAudioDataReceived userID: " + userId + " cid: " + cid + ", ts : " + timeMs);
        }
    }

    @Override
    public void onFirstAudioDataSent(long timeMs, long cid, String uuid) {
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(cid);
        if (rtcChannel != null) {
            rtcChannel.onFirstAudioDataSent(timeMs, cid, uuid);
        } else {
            Trace.w("NERtcImpl", "onFirstAudioDataSent timeMs: " + timeMs + " cid: " + cid + " , sourceId : " + uuid);
        }
    }

    @Override
    public void onFirstAudioFrameDecoded(long userId, long timeMs, long elapsedTime, long cid) {
        // Decode timing, including elapsed time, is passed through unchanged.
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(cid);
        if (rtcChannel != null) {
            rtcChannel.onFirstAudioFrameDecoded(userId, timeMs, elapsedTime, cid);
        } else {
            Trace.w("NERtcImpl", "onFirstAudioFrameDecoded userID: " + userId + " timeMs: " + timeMs + " , elapsedTime: " + elapsedTime + " cid: " + cid);
        }
    }

    @Override
    public void onFirstVideoCompleteFrameReceived(long uid, String sourceId, long timeMs, long cid) {
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(cid);
        if (rtcChannel != null) {
            rtcChannel.onFirstVideoCompleteFrameReceived(uid, sourceId, timeMs, cid);
        } else {
            Trace.w("NERtcImpl", "onFirstVideoCompleteFrameReceived userID: " + uid + " sourceID: " + sourceId + " cid: " + cid);
        }
    }

    @Override
    public void onFirstVideoDataReceived(long userId, String sourceId, long cid) {
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(cid);
        if (rtcChannel != null) {
            rtcChannel.onFirstVideoDataReceived(userId, sourceId, cid);
        } else {
            Trace.w("NERtcImpl", "onFirstVideoDataReceived userID: " + userId + ", sourceID : " + sourceId + " cid: " + cid);
        }
    }

    @Override
    public void onFirstVideoDataSent(long timeMs, String sourceId, long cid) {
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(cid);
        if (rtcChannel != null) {
            rtcChannel.onFirstVideoDataSent(timeMs, sourceId, cid);
        } else {
            Trace.w("NERtcImpl", "onFirstVideoDataSent timeMs: " + timeMs + " , sourceId : " + sourceId + " cid: " + cid);
        }
    }

    @Override
    public void onFirstVideoFrameDecoded(long userId, String sourceId, long timeMs, int width, int height, long elapsedTime, long cid) {
        // Frame size and timing are forwarded unchanged to the owning channel.
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(cid);
        if (rtcChannel != null) {
            rtcChannel.onFirstVideoFrameDecoded(userId, sourceId, timeMs, width, height, elapsedTime, cid);
        } else {
            Trace.w("NERtcImpl", "onFirstVideoFrameDecoded userID: " + userId + " sourceID: " + sourceId + " width: " + width + " height: "
                    + height + " timeMs: " + timeMs + " elapsedTime: " + elapsedTime + " cid: " + cid);
        }
    }

    @Override
    public void onFirstVideoFrameToRender(long userId, String sourceId, long timeMs, long elapsedTime, long cid) {
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(cid);
        if (rtcChannel != null) {
            rtcChannel.onFirstVideoFrameToRender(userId, sourceId, timeMs, elapsedTime, cid);
        } else {
            Trace.w("NERtcImpl", "onFirstVideoFrameToRender userID: " + userId + " sourceID: " + sourceId + " timeMs: " + timeMs + " elapsedTime: "
                    + elapsedTime + " cid: " + cid);
        }
    }

    @Override
    public void onICEMessage(long userId, String iceMessage, int errCode, long cid) {
        // ICE messages for unknown cids are logged at info level with the full message text.
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(cid);
        if (rtcChannel != null) {
            rtcChannel.onICEMessage(userId, iceMessage, errCode, cid);
        } else {
            Trace.i("NERtcImpl", "onICEMessage userID: " + userId + " iceMessage: " + iceMessage + " errCode: " + errCode + " cid: " + cid);
        }
    }

    @Override
    public void onJoinRoom(long uid, int result, int subCode, int role, long rtt, long cid, RTCUserInfo[] userInfos,
                           String errorMsg, boolean isAudioBanned, boolean isVideoBanned) {
        // The converted code is used only in the warning for an unknown cid; the channel receives
        // the raw result.
        int reason = engineCodeToRtcCode(result);

        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(cid);
        if (rtcChannel != null) {
            // The log trace is taken before the channel handles the join, so it is set even if
            // that handler throws.
            if (mRtcLogTrace == null) {
                mRtcLogTrace = rtcChannel.getRtcLogTrace();
            }
            rtcChannel.onJoinRoom(uid, result, subCode, role, rtt, cid, userInfos, errorMsg, isAudioBanned, isVideoBanned);
        } else {
            Trace.w("NERtcImpl", "onJoinRoom uid: " + uid + " , cid: " + cid + " , result: " + reason + " ,subCode: " + subCode
                    + " , role : " + role + " , rtt : " + rtt + " , errorMsg : " + errorMsg + ", isAudioBanned: " + isAudioBanned
                    + ", isVideoBannded: " + isVideoBanned);
        }
    }

    @Override
    public void onLastmileProbeQuality(int statusType, long roomId) {
        // Probe results ignore the room id for routing and go to the manager's probe channel
        // instead.
        RtcChannelImpl lastmileProbeChannel = mChannelManager.getLastmileProbeChannel();
        if (lastmileProbeChannel != null) {
            lastmileProbeChannel.onLastmileProbeQuality(statusType, roomId);
        } else {
            Trace.w("NERtcImpl", "onLastmileProbeQuality: statusType " + statusType + ", roomID :" + roomId);
        }
    }

    @Override
    public void onLastmileProbeTestResult(int averageRtt, int resultState, boolean isUpAvailable, int upJitter, int upLossRate,
                                          int upBandWidth, int upRtt, boolean isDownAvailable, int downJitter, int downLossRate, int downBandWidth,
                                          int downRtt, long roomId) {
        RtcChannelImpl lastmileProbeChannel = mChannelManager.getLastmileProbeChannel();
        if (lastmileProbeChannel != null) {
            // Both bandwidth values are multiplied by 1000 before forwarding, so 250 becomes
            // 250000, while the warning logs the raw figures. Int arithmetic wraps for inputs
            // above about 2147483.
            lastmileProbeChannel.onLastmileProbeTestResult(averageRtt, resultState,
                    isUpAvailable, upJitter, upLossRate, upBandWidth * 1000, upRtt,
                    isDownAvailable, downJitter, downLossRate, downBandWidth * 1000, downRtt, roomId);
        } else {
            Trace.w("NERtcImpl", "onLastmileProbeTestResult: averageRtt: " + averageRtt + ", resultState :" + resultState + " isUpAvailable: " + isUpAvailable
                    + " upJitter: " + upJitter + " upLossRate: " + upLossRate + " upBandWidth: " + upBandWidth + " upRtt: " + upRtt + " isDownAvailable: " + isDownAvailable
                    + " downJitter: " + downJitter + " downLossRate: " + downLossRate + " downBandWidth: " + downBandWidth + " downRtt: " + downRtt + " roomID: " + roomId);
        }
    }

    @Override
    public void onLeaveRoom(int reason, long cid) {
        // Leave events are forwarded with their reason; an unmatched cid is logged at info level.
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(cid);
        if (rtcChannel != null) {
            rtcChannel.onLeaveRoom(reason, cid);
        } else {
            Trace.i("NERtcImpl", "onLeaveRoom: " + reason + " cid: " + cid);
        }
    }

    @Override
    public void onLiveStreamState(String taskId, String pushUrl, int liveState, long cid) {
        // Live stream state changes are forwarded per channel together with the task id and push
        // URL.
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(cid);
        if (rtcChannel != null) {
            rtcChannel.onLiveStreamState(taskId, pushUrl, liveState, cid);
        } else {
            Trace.w("NERtcImpl", "onLiveStreamState taskId: " + taskId + " liveState: " + liveState + " cid: " + cid);
        }
    }

    @Override
    public void onLocalPublishFallbackToAudioOnly(boolean isFallback, int streamType, long cid) {
        // Fallback state and stream type are forwarded to the owning channel.
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(cid);
        if (rtcChannel != null) {
            rtcChannel.onLocalPublishFallbackToAudioOnly(isFallback, streamType, cid);
        } else {
            Trace.w("NERtcImpl", "onLocalPublishFallbackToAudioOnly: fallback " + isFallback + ", type :" + streamType + " cid: " + cid);
        }
    }

    @Override
    public void onLocalVideoWatermarkState(int type, int state) {
        Trace.i("NERtcImpl", "onLocalVideoWatermarkState:  ,type:" + type + " , state: " + state);

        // Watermark state changes are engine-wide, not per channel, so they go straight to the
        // UI-thread handler.
        postOnUI(() -> _lambda$onLocalVideoWatermarkState$8(type, state));
    }

    @Override
    public void onMediaConnectionStatusUpdate(int status, long uid, int type, long cid) {
        // Connection status is forwarded together with the user id and type to the channel matched
        // by cid.
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(cid);
        if (rtcChannel != null) {
            rtcChannel.onMediaConnectionStatusUpdate(status, uid, type, cid);
        } else {
            Trace.w("NERtcImpl", "onMediaConnectionStatusUpdate , status : " + status + " , uid : " + uid + " , type : " + type + " cid: "
                    + cid);
        }

    }

    @Override
    public void onMediaPublishError(int result, int subCode, long channelId) {
        // Publish errors keep both the result and the sub-code when forwarded.
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(channelId);
        if (rtcChannel != null) {
            rtcChannel.onMediaPublishError(result, subCode, channelId);
        } else {
            Trace.w("NERtcImpl", "onMediaPublishError , but channel not found , cid: " + channelId);
        }
    }

    @Override
    public void onMediaRelayPubSucc(long uid, long roomId, String roomName, int type, long channelId) {
        // Relay callbacks carry the destination room id and name separately from the channel id
        // used for lookup.
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(channelId);
        if (rtcChannel != null) {
            rtcChannel.onMediaRelayPubSucc(uid, roomId, roomName, type, channelId);
        } else {
            Trace.w("NERtcImpl", "onMediaRelayPubSucc uid: " + uid + " roomID: " + roomId + " roomName: " + roomName + " type: " + type);
        }
    }

    @Override
    public void onMediaRelayStart(long uid, long roomId, String roomName, int retCode, String msg, long channelId) {
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(channelId);
        if (rtcChannel != null) {
            rtcChannel.onMediaRelayStart(uid, roomId, roomName, retCode, msg, channelId);
        } else {
            Trace.w("NERtcImpl", "onMediaRelayStart uid: " + uid + " roomID: " + roomId + " roomName: " + roomName + " code: " + retCode + " msg: " + msg);
        }
    }

    @Override
    public void onMediaRelayStop(long uid, long roomId, String roomName, int retCode, String msg, long channelId) {
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(channelId);
        if (rtcChannel != null) {
            rtcChannel.onMediaRelayStop(uid, roomId, roomName, retCode, msg, channelId);
        } else {
            Trace.w("NERtcImpl", "onMediaRelayStop uid: " + uid + " roomID: " + roomId + " roomName: " + roomName + " code: " + retCode + " msg: " + msg);
        }
    }

    @Override
    public void onMediaSubscribeError(int result, int subCode, long channelId) {
        // Subscribe errors are routed with the same cid lookup as publish errors.
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(channelId);
        if (rtcChannel != null) {
            rtcChannel.onMediaSubscribeError(result, subCode, channelId);
        } else {
            Trace.w("NERtcImpl", "onMediaPublishError , but channel not found , cid: " + channelId);
        }
    }

    @Override
    public void onNetworkCapabilitiesChanged(NetworkCapabilities capabilities) {
        // NetworkCapabilities getters need Lollipop, so older systems return before touching the
        // object.
        if (!Compatibility.runningOnLollipopOrHigher()) {
            return;
        }
        // Integer.MIN_VALUE is forwarded as the signal strength whenever the system is below Q and
        // cannot supply a reading.
        int signalStrength = Integer.MIN_VALUE;
        int downstreamBandwidthKbps = capabilities.getLinkDownstreamBandwidthKbps();
        int upstreamBandwidthKbps = capabilities.getLinkUpstreamBandwidthKbps();
        if (Compatibility.runningOnQOrHigher()) {
            signalStrength = capabilities.getSignalStrength();
        }
        // Every channel receives the same readings; there is no per-channel filtering.
        for (RtcChannelImpl rtcChannel : mChannelManager.getAllChannel()) {
            rtcChannel.onNetworkCapabilitiesChanged(signalStrength, downstreamBandwidthKbps, upstreamBandwidthKbps);
        }
    }

    @Override
    public void onPermissionKeyWillExpire(long channelId) {
        // Expiry warnings go only to the channel whose id matches.
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(channelId);
        if (rtcChannel != null) {
            rtcChannel.onPermissionKeyWillExpire(channelId);
        } else {
            Trace.w("NERtcImpl", "onPermissionKeyWillExpire , but channel not found , cid: " + channelId);
        }
    }

    @Override
    public void onPingResult(long pingId, RTCUrlParam[] urlParams, RTCUrlParam[] urlParams1, long channelId) {
        // Unlike the other cid callbacks, an unmatched ping result is dropped without any log.
        RtcChannelImpl rtcChannel = mChannelManager.getChannelByCid(channelId);
        if (rtcChannel != null) {
            rtcChannel.onPingResult(pingId, urlParams, urlParams1, channelId);
        }
    }
}
