/*
 * Implements the main engine facade: most calls first check that the main channel or the native
 * engine is present, return 30005 if not, and otherwise forward to RtcChannelImpl or
 * ILavaRtcEngine. The current audio-mixing track is held as one RtcAudioTask, and sound effects
 * are held in a map keyed by effect id. The taskId of each task is what the engine's mix queries
 * take. Camera focus and exposure changes from the capturer are relayed to the registered extended
 * callback. Config changes are stored in mConfigParam and handed to the channel manager, and
 * several calls report their result to the plugin manager.
 */
package com.netease.lava.nertc.impl;

import android.content.Intent;
import android.graphics.Rect;
import android.media.projection.MediaProjection;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCAudioDeviceObserver;
import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCAudioProfileParam;
import com.netease.lava.api.model.RTCAudioSDKAPIEngineConfig;
import com.netease.lava.nertc.impl.audio.RtcAudioTask;
import com.netease.lava.nertc.impl.channel.RtcChannelImpl;
import com.netease.lava.nertc.impl.channel.RtcChannelManager;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.api.ApiCounter;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVirtualBackgroundSource;
import com.netease.lava.video.device.cameracapture.core.CameraVideoCapturer;
import com.netease.lava.webrtc.NetworkMonitor;
import java.util.HashMap;

public class NERtcImpl extends NERtcEx implements ILavaRTCEngineSink, ILavaRTCAudioDeviceObserver,
        NetworkMonitor.NetworkObserver, CameraVideoCapturer.AreaFocusCallback {

    /**
     * Holds settings such as super resolution even before the engine exists, so they can be passed
     * to channels through the channel manager later.
     */
    private final RtcConfigParam mConfigParam = new RtcConfigParam();

    /**
     * The single active mixing task; the mixing getters treat null as "mixing not started".
     */
    private RtcAudioTask mAudioMixingTask; // 同时只能播放一个

    /**
     * Effect tasks keyed by effect id; the int id passed to the effect getters widens to the long
     * key on lookup.
     */
    private final LongSparseArray<RtcAudioTask> mAudioEffectTasks = new LongSparseArray<>();
    /**
     * Built lazily on first access by getAudioProfileParam.
     */
    private RTCAudioProfileParam finalAudioProfileParam;

    private volatile long ntpTimeOffset;
    private volatile Long[] ntpTimeOffsetFactors;

    /**
     * Starts at Long.MAX_VALUE so that the first getNtpTimeOffset call normally sees a change and
     * reports an event.
     */
    private volatile long lastNtpTimeOffset = Long.MAX_VALUE;
    private RTCAudioSDKAPIEngineConfig audioAPIEngineConfig = new RTCAudioSDKAPIEngineConfig();

    private boolean mEnableVideoCorrection;
    private RtcChannelImpl mMainChannel;
    private ILavaRtcEngine mRtcEngine;
    /**
     * Times in milliseconds of the last accepted enable and disable of loopback recording. They
     * start at 0, so the first call of each kind passes the debounce.
     */
    private long mLoopbackGuardStart = 0L;
    private long mLoopbackGuardStop = 0L;
    private final RtcChannelManager mChannelManager = new RtcChannelManager();
    /**
     * The tag is "main" followed by this instance's toString, which ties the plugin manager to
     * this engine object. It must be declared before mApiCounter, because that initializer reads
     * this field.
     */
    private final PluginManager mPluginManager = new PluginManager(true, "main" + this);
    private final ApiCounter mApiCounter = new ApiCounter(mPluginManager);

    /**
     * Calls setupAudioProfileParam on first use to fill finalAudioProfileParam, then returns the
     * cached object on later calls.
     */
    public RTCAudioProfileParam getAudioProfileParam() {
        if (finalAudioProfileParam == null) {
            setupAudioProfileParam();
        }
        return finalAudioProfileParam;
    }

    public RTCAudioSDKAPIEngineConfig getAudioSDKAPIEngineConfig() {
        return audioAPIEngineConfig;
    }

    /**
     * Invoked by the camera capturer when auto-exposure moves to a new area. It logs the change
     * and passes the rect on, but only if an extended callback is registered.
     */
    @Override
    public void exposureArea(Rect rect) {
        Trace.i("NERtcImpl", "onCameraExposureChanged area: " + rect);
        NERtcCallbackEx callbackEx = getCallbackEx();
        if (callbackEx != null) {
            callbackEx.onCameraExposureChanged(rect);
        }
    }

    @Override
    public void focusArea(Rect rect) {
        Trace.i("NERtcImpl", "onCameraFocusChanged area: " + rect);
        NERtcCallbackEx callbackEx = getCallbackEx();
        if (callbackEx != null) {
            callbackEx.onCameraFocusChanged(rect);
        }
    }

    @Override
    public int enableLocalVideo(NERtcVideoStreamType streamType, boolean enable) {
        if (mainChannelIsNull("enableLocalVideo(streamType,enable")) {
            return 30005;
        }
        return mMainChannel.enableLocalVideo(streamType, enable);
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        if (mainChannelIsNull("enableLocalVideo")) {
            return 30005;
        }
        return mMainChannel.enableLocalVideo(enable);
    }

    @Override
    public int getConnectionState() {
        if (mainChannelIsNull("getConnectionState")) {
            return 30005;
        }
        return mMainChannel.getConnectionState();
    }

    /**
     * Prefers the channel the channel manager reports as owning the camera. It falls back to the
     * main channel when there is none, but still requires the main channel to exist first.
     */
    @Override
    public int getCurrentCamera() {
        if (mainChannelIsNull("getCurrentCamera")) {
            return 30005;
        }
        RtcChannelImpl cameraChannel = mChannelManager.getCameraChannel();
        if (cameraChannel != null) {
            return cameraChannel.getCurrentCamera();
        } else {
            return mMainChannel.getCurrentCamera();
        }
    }

    /**
     * Needs both an active mixing task and the engine. The engine is queried by the task's taskId,
     * not by any id the caller supplies.
     */
    @Override
    public long getAudioMixingCurrentPosition() {
        if (mAudioMixingTask == null || mRtcEngine == null) {
            Trace.e("NERtcImpl", "getAudioMixingCurrentPosition failed AudioMixing not started");
            return 30005L;
        }
        return mRtcEngine.getMixCurrentTimestamp(mAudioMixingTask.taskId);
    }

    @Override
    public long getAudioMixingDuration() {
        if (mAudioMixingTask == null || mRtcEngine == null) {
            Trace.e("NERtcImpl", "getAudioMixingDuration failed AudioMixing not started");
            return 30005L;
        }
        return mRtcEngine.getMixDuration(mAudioMixingTask.taskId);
    }

    @Override
    public int getAudioMixingPitch() {
        if (mRtcEngine == null || mAudioMixingTask == null) {
            Trace.e("NERtcImpl", "getAudioMixingPitch failed AudioMixing not started");
            return 30005;
        }
        return mRtcEngine.getAudioMixTaskPitch(mAudioMixingTask.taskId);
    }

    /**
     * The engine's mix volume is converted to the SDK's volume scale through lavaVolumeToSdkVolume
     * before it is returned.
     */
    @Override
    public int getAudioMixingPlaybackVolume() {
        Trace.i("NERtcImpl", "getAudioMixingPlaybackVolume");
        if (mAudioMixingTask == null || mRtcEngine == null) {
            Trace.e("NERtcImpl", "getAudioMixingPlaybackVolume failed AudioMixing not started");
            return 30005;
        }
        return lavaVolumeToSdkVolume(mRtcEngine.getMixPlayVolume(mAudioMixingTask.taskId));
    }

    @Override
    public int getAudioMixingSendVolume() {
        if (mRtcEngine == null || mAudioMixingTask == null) {
            Trace.e("NERtcImpl", "getAudioMixingSendVolume failed AudioMixing not started");
            return 30005;
        }
        return lavaVolumeToSdkVolume(mRtcEngine.getMixSendVolume(mAudioMixingTask.taskId));
    }

    /**
     * Reports true only while a mixing task exists and either still has loops left (loopCount > 0)
     * or has the looped flag set.
     */
    public boolean getAudioMixingStatus() {
        return mAudioMixingTask != null && (mAudioMixingTask.loopCount > 0 || mAudioMixingTask.looped);
    }

    @Override
    public int enableVirtualBackground(boolean enable, NERtcVirtualBackgroundSource backgroundSource) {
        if (mainChannelIsNull("enableVirtualBackground")) {
            return 30005;
        }
        return mMainChannel.enableVirtualBackground(enable, backgroundSource);
    }


    @Override
    public int enableMediaPub(int mediaType, boolean pub) {
        if (mainChannelIsNull("enableLocalAudio")) {
            return 30005;
        }
        return mMainChannel.enableMediaPub(mediaType, pub);
    }

    /**
     * Debounces each direction separately with its own timestamp. Because of this, a disable right
     * after an enable is not blocked; only repeated calls in the same direction are.
     */
    @Override
    public int enableLoopbackRecording(boolean enabled, Intent captureDataRequest, MediaProjection.Callback listener) {
        if (mainChannelIsNull("enableLoopbackRecording")) {
            return 30005;
        }

        Trace.i("NERtcImpl", "enableLoopbackRecording enable: " + enabled + " intent: " + captureDataRequest + " callback: " + listener);

        if (enabled) {
            // 防抖处理
            if ((System.currentTimeMillis() - mLoopbackGuardStart) <= 2 * 1000) {
                Trace.w("NERtcImpl", "enableLoopbackRecording failed, User operation is too frequent.");
                return -400;
            }
            // The guard timestamp is recorded before the channel call, so even a failed attempt
            // starts a new 2-second window.
            mLoopbackGuardStart = System.currentTimeMillis();
            return mMainChannel.enableLoopbackRecording(true, captureDataRequest, listener);
        } else {
            // 防抖处理
            if ((System.currentTimeMillis() - mLoopbackGuardStop) <= 2 * 1000) {
                Trace.i("NERtcImpl", "disableLoopbackRecording failed, User operation is too frequent.");
                return 414;
            }
            mLoopbackGuardStop = System.currentTimeMillis();
            return mMainChannel.enableLoopbackRecording(false, null, null);
        }
    }

    /**
     * The flag is saved in mConfigParam and passed to the channel manager even when the engine is
     * null. In that case the result stays 0 and the setting is simply kept for later.
     */
    @Override
    public int enableSuperResolution(boolean enable) {
        Trace.i("NERtcImpl", "enableSuperResolution , enable: " + enable);
        mConfigParam.enableSuperResolution = enable;
        int ret = 0;
        if (mRtcEngine != null) {
            ret = mRtcEngine.enableSuperResolution(enable);
        }
        mChannelManager.updateConfigParam(mConfigParam);
        HashMap<String, Object> params = new HashMap<>();
        params.put("enable", enable);
        mPluginManager.reportApiEvent("enableSuperResolution", ret, params);
        return ret;
    }

    /**
     * Unlike super resolution, the flag is stored only when the engine exists. Without the engine,
     * nothing changes and 30005 is both returned and reported.
     */
    @Override
    public int enableVideoCorrection(boolean enable) {
        Trace.i("NERtcImpl", "enableVideoCorrection " + enable);
        int ret = 0;
        if (mRtcEngine == null) {
            ret = 30005;
            Trace.e("NERtcImpl", "enableVideoCorrection failed sdk uninitialized !");
        } else {
            mEnableVideoCorrection = enable;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("enable", enable);
        mPluginManager.reportApiEvent("enableVideoCorrection", ret, params);
        return ret;
    }

    /**
     * The engine check comes before the effect lookup, so an uninitialized engine returns 30005
     * even for an unknown id. An id with no task returns 30003.
     */
    @Override
    public long getEffectCurrentPosition(int effectId) {
        if (mRtcEngine == null) {
            Trace.e("NERtcImpl", "getEffectCurrentPosition failed sdk uninitialized !");
            return 30005L;
        }
        final RtcAudioTask audioTask = mAudioEffectTasks.get(effectId);
        if (audioTask == null) {
            Trace.e("NERtcImpl", "getEffectCurrentPosition failed, effectId does not exist");
            return 30003L;
        }
        return mRtcEngine.getMixCurrentTimestamp(audioTask.taskId);
    }

    @Override
    public long getEffectDuration(int effectId) {
        Trace.i("NERtcImpl", "getEffectDuration: " + effectId);
        if (mRtcEngine == null) {
            Trace.e("NERtcImpl", "getEffectDuration failed sdk uninitialized !");
            return 30005L;
        }
        final RtcAudioTask audioTask = mAudioEffectTasks.get(effectId);
        if (audioTask == null) {
            Trace.e("NERtcImpl", "getEffectDuration failed, effectId does not exist");
            return 30003L;
        }
        return mRtcEngine.getMixDuration(audioTask.taskId);
    }

    @Override
    public int getEffectPitch(int effectId) {
        Trace.i("NERtcImpl", "getEffectPitch: " + effectId);
        if (mRtcEngine == null) {
            Trace.e("NERtcImpl", "getEffectPitch failed sdk uninitialized !");
            return 30005;
        }
        final RtcAudioTask audioTask = mAudioEffectTasks.get(effectId);
        if (audioTask == null) {
            Trace.e("NERtcImpl", "getEffectPitch failed, effectId does not exist");
            return 30003;
        }
        return mRtcEngine.getAudioMixTaskPitch(audioTask.taskId);
    }

    /**
     * Returns 30005 or 30003 for the same cases as the other effect getters; otherwise the engine
     * volume goes through lavaVolumeToSdkVolume.
     */
    @Override
    public int getEffectPlaybackVolume(int effectId) {
        Trace.i("NERtcImpl", "getEffectPlaybackVolume: " + effectId);
        if (mRtcEngine == null) {
            Trace.e("NERtcImpl", "getEffectPlaybackVolume failed sdk uninitialized !");
            return 30005;
        }
        RtcAudioTask audioTask = mAudioEffectTasks.get(effectId);
        if (audioTask == null) {
            Trace.e("NERtcImpl", "getEffectPlaybackVolume failed, effectId does not exist");
            return 30003;
        }
        return lavaVolumeToSdkVolume(mRtcEngine.getMixPlayVolume(audioTask.taskId));
    }

    @Override
    public int getEffectSendVolume(int effectId) {
        Trace.i("NERtcImpl", "getEffectSendVolume: " + effectId);
        if (mRtcEngine == null) {
            Trace.e("NERtcImpl", "getEffectSendVolume failed sdk uninitialized !");
            return 30005;
        }
        RtcAudioTask audioTask = mAudioEffectTasks.get(effectId);
        if (audioTask == null) {
            Trace.e("NERtcImpl", "getEffectSendVolume failed, effectId does not exist");
            return 30003;
        }
        return lavaVolumeToSdkVolume(mRtcEngine.getMixSendVolume(audioTask.taskId));
    }

    /**
     * Refreshes the offset factors from the engine on every call. A report event is sent only when
     * ntpTimeOffset differs from the last value returned, and that event carries the offset
     * together with comma-joined factor and RTT lists.
     */
    @Override
    public long getNtpTimeOffset() {
        if (mRtcEngine != null) {
            ntpTimeOffsetFactors = mRtcEngine.getNTPOffsetFactors();
            boolean ntpTimeListChange = lastNtpTimeOffset != ntpTimeOffset;
            if (ntpTimeListChange) {
                HashMap<String, Object> params = new HashMap<>();

                String ntpTimeOffsetFactorsJoin = "";
                String split = "";
                if (ntpTimeOffsetFactors != null) {
                    // Joins the values with a separator that is empty before the first element, so
                    // factors {3, 5, 8} become "3,5,8", and a null array gives "".
                    for (long factor : ntpTimeOffsetFactors) {
                        ntpTimeOffsetFactorsJoin += split;
                        ntpTimeOffsetFactorsJoin += factor;
                        split = ",";
                    }
                }
                String rtts = "";
                Long[] currentRtts = mRtcEngine.getRttFactors();
                if (currentRtts != null) {
                    // The separator is reset here, otherwise the RTT list would start with the
                    // comma left over from the factor loop.
                    split = "";
                    for (long rtt : currentRtts) {
                        rtts += split;
                        rtts += rtt;
                        split = ",";
                    }
                }

                params.put("ntpTimeOffsetList", ntpTimeOffsetFactorsJoin);
                params.put("ntpTimeOffset", ntpTimeOffset);
                params.put("rtt", rtts);
                mPluginManager.reportApiEvent("getNtpTimeOffset", 0, params);
            }

            // Remembers the value just returned so that repeated calls with an unchanged offset do
            // not report again.
            lastNtpTimeOffset = ntpTimeOffset;

        } else {
            // Without the engine, the failure is reported, but the stored offset is still
            // returned.
            mPluginManager.reportApiEvent("getNtpTimeOffset", 30005);
        }
        return ntpTimeOffset;
    }

    /**
     * Only the key "sdk.getChannelInfo.request" returns anything, and its value comes from the
     * main channel. Every other key, an empty key or a missing main channel gives null.
     */
    @Override
    public String getParameter(String parameterKey, String parameterInfo) {
        if (mMainChannel == null) {
            Trace.w("NERtcImpl", "getParameter invalid state, SDK not init!");
            return null;
        }

        if (TextUtils.isEmpty(parameterKey)) {
            Trace.w("NERtcImpl", "getParameter invalid parameterKey: " + parameterKey);
            return null;
        }

        if (parameterKey.equals("sdk.getChannelInfo.request")) {
            return mMainChannel.getChannelInfoRequestInfoForCallKit();
        }

        Trace.w("NERtcImpl", "getParameter but get null , key : " + parameterKey + " , info: " + parameterInfo);

        return null;
    }

    /**
     * The call is counted in ApiCounter before any checks, so failed calls are counted too. A
     * missing engine, a missing camera or any exception all return 0.
     */
    @Override
    public int getCameraMaxZoom() {
        mApiCounter.addCount(ApiCounter.INDEX_getCameraMaxZoom);
        if (mRtcEngine != null) {
            try {
                // getCamera is called twice, once for the null check and once for the zoom read.
                // The try block catches an exception from either call.
                if (mRtcEngine.getCamera() != null) {
                    return mRtcEngine.getCamera().getMaxZoom();
                }
            } catch (Exception e) {
                Trace.w("NERtcImpl", "getCameraMaxZoom failed: " + e.getMessage());
            }
        }
        return 0;
    }

    /**
     * Follows the same pattern as getCameraMaxZoom: counted first, with 0 returned when the engine
     * or camera is absent or the read throws.
     */
    @Override
    public int getCameraCurrentZoom() {
        mApiCounter.addCount(ApiCounter.INDEX_getCameraCurrentZoom);
        if (mRtcEngine != null) {
            try {
                if (mRtcEngine.getCamera() != null) {
                    return mRtcEngine.getCamera().getCurrentZoom();
                }
            } catch (Exception e) {
                Trace.w("NERtcImpl", "getCameraCurrentZoom failed: " + e.getMessage());
            }
        }
        return 0;
    }
}
