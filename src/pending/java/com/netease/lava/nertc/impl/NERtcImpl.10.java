/*
 * Acts as the engine-facing implementation of the public RTC API. Each call either checks
 * mRtcEngine and calls it directly, or checks the main channel and forwards to mMainChannel.
 * Failures such as a missing engine, channel or task return fixed codes (30005, 30003). Engine
 * codes mostly pass through engineCodeToRtcCode, and many calls report their outcome through
 * mPluginManager. Audio mixing, ear-back and effect calls share the task objects held in fields,
 * updating their pitch, volume and paused flags only after the engine call is made. Beauty levels
 * are recorded in a shared map, and a task posted two seconds later reports a level only if it has
 * not changed since.
 */
package com.netease.lava.nertc.impl;
import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCAudioDeviceObserver;
import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCBeautyExtraTemplateType;
import com.netease.lava.nertc.impl.audio.NERtcLavaAudioAdapter;
import com.netease.lava.nertc.impl.audio.NERtcLavaAudioProcessAdapter;
import com.netease.lava.nertc.impl.audio.RtcAudioTask;
import com.netease.lava.nertc.impl.channel.RtcChannelImpl;
import com.netease.lava.nertc.impl.channel.RtcChannelManager;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.api.ApiEvent;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameObserver;
import com.netease.lava.nertc.sdk.audio.NERtcAudioProcessObserver;
import com.netease.lava.nertc.sdk.live.DeleteLiveTaskCallback;
import com.netease.lava.nertc.sdk.video.NERtcBeautyEffectType;
import com.netease.lava.nertc.sdk.video.NERtcCameraCaptureConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.video.device.cameracapture.core.CameraVideoCapturer;
import com.netease.lava.webrtc.NetworkMonitor;
import com.netease.lava.webrtc.voiceengine.IHardwareEarback;
import com.netease.yunxin.report.sdk.event.AbsEvent;
import java.util.HashMap;

public class NERtcImpl extends NERtcEx implements ILavaRTCEngineSink,
        ILavaRTCAudioDeviceObserver, NetworkMonitor.NetworkObserver, CameraVideoCapturer.AreaFocusCallback {

    /**
     * One config object that is mutated in place and pushed to the channel manager whenever a
     * setting such as the proxy type changes.
     */
    private final RtcConfigParam mConfigParam = new RtcConfigParam();
    private ILavaRtcEngine mRtcEngine;
    private IHardwareEarback mHardwareEarback;
    /**
     * Holds the wrapper passed to the engine so it stays referenced while installed; it is reset
     * to null when the observer is cleared.
     */
    private NERtcLavaAudioAdapter.NERtcAudioFrameWrapper mAudioFrameObserver;
    private NERtcLavaAudioProcessAdapter.NERtcAudioProcessObserverWrapper mAudioProcessObserver;
    /**
     * Present only while audio mixing runs; every mixing setter returns 30005 when it is null, and
     * uses its taskId to address the engine.
     */
    private RtcAudioTask mAudioMixingTask;
    private RtcAudioTask mAudioEarBackTask;
    /**
     * Effect tasks looked up with get(effectId) by the effect methods; resumeAllEffects walks its
     * values by index.
     */
    private final LongSparseArray<RtcAudioTask> mAudioEffectTasks = new LongSparseArray<>();
    private final RtcChannelManager mChannelManager = new RtcChannelManager();
    private RtcChannelImpl mMainChannel;
    /**
     * The tag includes this instance's toString, so each engine instance gets its own plugin
     * manager label.
     */
    private final PluginManager mPluginManager = new PluginManager(true, "main" + this);
    /**
     * Last SDK-scale send volume set through setAudioMixingSendVolume, kept on the instance as
     * well as on the current mixing task; starts at 100.
     */
    private int audioMixSendVolume = 100;
    private int audioMixPlayVolume = 100;
    /**
     * 美颜滤镜类型和强度.
     */
    private volatile HashMap<NERtcBeautyEffectType, Float> mBeautyEffectValues = new HashMap<>();

    /**
     * Returns nothing, so the caller never sees the outcome; 30005 or the engine's code goes only
     * to the API event report.
     */
    @Override
    public void removeBeautyFilter() {
        Trace.i("NERtcImpl", "removeBeautyFilter");
        int result;
        if (null == mRtcEngine) {
            Trace.e("NERtcImpl", "removeBeautyFilter failed sdk uninitialized !");
            result = 30005;
        } else {
            // The engine's return value is reported as the result.
            result = mRtcEngine.removeExtraTemplate(RTCBeautyExtraTemplateType.kRTCBeautyExtraTemplateTypeFilter.getValue());
        }
        mPluginManager.reportApiEvent("removeBeautyFilter", result);
    }

    /**
     * Same flow as removeBeautyFilter, differing only in the template type passed to the engine.
     */
    @Override
    public void removeBeautyMakeup() {
        Trace.i("NERtcImpl", "removeBeautyMakeup");
        int result;
        if (null == mRtcEngine) {
            Trace.e("NERtcImpl", "removeBeautyMakeup failed sdk uninitialized !");
            result = 30005;
        } else {
            result = mRtcEngine.removeExtraTemplate(RTCBeautyExtraTemplateType.kRTCBeautyExtraTemplateTypeMakeup.getValue());
        }
        mPluginManager.reportApiEvent("removeBeautyMakeup", result);
    }

    @Override
    public void removeBeautySticker() {
        Trace.i("NERtcImpl", "removeBeautySticker");
        int result;
        if (null == mRtcEngine) {
            Trace.e("NERtcImpl", "removeBeautySticker failed sdk uninitialized !");
            result = 30005;
        } else {
            result = mRtcEngine.removeExtraTemplate(RTCBeautyExtraTemplateType.kRTCBeautyExtraTemplateTypeSticker.getValue());
        }
        mPluginManager.reportApiEvent("removeBeautySticker", result);
    }

    @Override
    public int removeLiveStreamTask(String taskID, DeleteLiveTaskCallback callback) {
        final String METHOD_NAME = "removeLiveStreamTask";
        // When mainChannelIsNull reports no main channel, 30005 is returned without calling the
        // channel; otherwise the channel's own code is returned unchanged.
        return mainChannelIsNull(METHOD_NAME) ? 30005 :
                mMainChannel.removeLiveStreamTask(taskID, callback);
    }

    @Override
    public int reportCustomEvent(String eventName, String eventDesc, HashMap<String, Object> hashMap) {
        final String method = "reportCustomEvent";
        return mainChannelIsNull(method) ? 30005 :
                mMainChannel.reportCustomEvent(eventName, eventDesc, hashMap);
    }

    /**
     * Passes an externally built event straight to the plugin manager and returns its result
     * without touching the engine.
     */
    public long reportEventForOutside(AbsEvent event) {
        return mPluginManager.reportEvent(event);
    }

    @Override
    public int resumeAllEffects() {
        Trace.i("NERtcImpl", "resumeAllEffects");
        int result = 0;
        for (int i = 0, size = mAudioEffectTasks.size(); i < size; i++) {
            // Each resumeEffect call also reports its own event, so one resumeAllEffects call
            // reports once per effect plus once for the aggregate.
            int ret = resumeEffect(mAudioEffectTasks.valueAt(i).externalId);
            if (ret != 0 && result == 0) {
                result = ret;
            }
        }
        mPluginManager.reportApiEvent("resumeAllEffects", result);
        return result;
    }

    @Override
    public int resumeAudioMixing() {
        Trace.i("NERtcImpl", "resumeAudioMixing");
        int result;
        // Both the engine and a running mixing task are required; either being null yields 30005.
        if (null == mRtcEngine || null == mAudioMixingTask) {
            Trace.e("NERtcImpl", "resumeAudioMixing failed AudioMixing not started");
            result = 30005;
        } else {
            result = mRtcEngine.resumeMixTask(mAudioMixingTask.taskId);
            // The paused flag is cleared only on success, so a failed resume leaves the task
            // marked paused.
            if (0 == result) {
                mAudioMixingTask.paused = false;
            }
        }
        mPluginManager.reportApiEvent("resumeAudioMixing", result, null);
        return result;
    }

    @Override
    public int resumeEffect(int i) {
        Trace.i("NERtcImpl", "resumeEffect: " + i);
        int result;
        String errorMsg = null;
        if (null == mRtcEngine) {
            errorMsg = "resumeEffect failed sdk uninitialized !";
            result = 30005;
        } else {
            final RtcAudioTask task = mAudioEffectTasks.get(i);
            if (null == task) {
                errorMsg = "resumeEffect failed, effectId does not exist";
                result = 30003;
            } else {
                result = mRtcEngine.resumeMixTask(task.taskId);
                if (0 == result) {
                    task.paused = false;
                }
            }
        }
        if (null != errorMsg) {
            Trace.e("NERtcImpl", errorMsg);
        }
        // The id is reported whether or not the resume succeeded.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", i);
        mPluginManager.reportApiEvent("resumeEffect", result, params);
        return result;
    }

    @Override
    public int sendSEIMsg(String msg) {
        final String METHOD_NAME = "sendSEIMsg";
        return mainChannelIsNull(METHOD_NAME) ? 30005 :
                mMainChannel.sendSEIMsg(msg);
    }

    @Override
    public int sendSEIMsg(String msg, NERtcVideoStreamType type) {
        // A distinct method name is used so this overload can be told apart from the
        // single-argument one when the main channel is absent.
        final String METHOD_NAME = "sendSEIMsg#NERtcVideoStreamType";
        return mainChannelIsNull(METHOD_NAME) ? 30005 :
                mMainChannel.sendSEIMsg(msg, type);
    }

    @Override
    public int setAudioEffectPreset(int i) {
        Trace.i("NERtcImpl", "setAudioEffectPreset:" + i);
        // Engine codes are converted with engineCodeToRtcCode; only the missing-engine case
        // bypasses the conversion with 30005.
        int result = null != mRtcEngine ? engineCodeToRtcCode(mRtcEngine.setAudioEffectPreset(i)) :
                30005;
        HashMap<String, Object> params = new HashMap<>();
        params.put("preset", i);
        mPluginManager.reportApiEvent("setAudioEffectPreset", result, params);
        return result;
    }

    @Override
    public int setAudioFocusMode(int mode) {
        Trace.i("NERtcImpl", "setAudioFocusMode: " + mode);
        // Unlike most setters here, no API event is reported.
        int result = null != mRtcEngine ? engineCodeToRtcCode(mRtcEngine.setAudioFocusMode(mode)) : 30005;
        return result;
    }

    @Override
    public int setAudioFrameObserver(NERtcAudioFrameObserver observer) {
        Trace.i("NERtcImpl", "setAudioFrameObserver: " + observer);
        int result;
        if (null == mRtcEngine) {
            Trace.e("NERtcImpl", "setAudioFrameObserver failed sdk uninitialized");
            result = 30005;
        } else {
            // Passing null detaches the current filter from the engine and drops the stored
            // wrapper.
            if (null == observer) {
                mAudioFrameObserver = null;
                result = mRtcEngine.setAudioFrameFilter(null);
            } else {
                mAudioFrameObserver = NERtcLavaAudioAdapter.wrapObserver(observer);
                result = mRtcEngine.setAudioFrameFilter(mAudioFrameObserver);
            }
            // Conversion applies to both the install and the clear path.
            result = engineCodeToRtcCode(result);
        }
        HashMap<String, Object> params = new HashMap<>();
        // Only a hash-code string of the observer is reported, not the object itself.
        params.put("observer", hashCodeStr(observer));
        mPluginManager.reportApiEvent("setAudioFrameObserver", result, params);
        return result;
    }

    @Override
    public int setAudioMixingPitch(int i) {
        Trace.i("NERtcImpl", "setAudioMixingPitch: " + i);
        int result;
        // Engine or mixing task must exist before the range is checked, so an out-of-range pitch
        // with no mixing running returns 30005, not 30003.
        if(null == mRtcEngine || null == mAudioMixingTask) {
            Trace.e("NERtcImpl", "setAudioMixingPitch failed AudioMixing not started");
            result = 30005;
        } else if (i < -12 || i > 12) {
            result = 30003;
        } else {
            // The engine's return value is ignored; once the checks pass the method returns 0 and
            // stores the pitch on the task.
            mRtcEngine.setAudioMixTaskPitch(mAudioMixingTask.taskId, i);
            mAudioMixingTask.pitch = i;
            result = 0;
        }
        return result;
    }

    @Override
    public int setAudioMixingPlaybackVolume(int i) {
        Trace.i("NERtcImpl", "setAudioMixingPlaybackVolume: " + i);
        int result;
        if (null == mRtcEngine || null == mAudioMixingTask) {
            Trace.e("NERtcImpl", "setAudioMixingPlaybackVolume failed AudioMixing not started");
            result = 30005;
        } else {
            // The engine receives the converted volume, while the task and audioMixPlayVolume keep
            // the SDK-scale value the caller passed; no range check is made here.
            mRtcEngine.setMixPlayVolume(mAudioMixingTask.taskId, sdkVolumeToLavaVolume(i));
            mAudioMixingTask.playbackVolume = i;
            audioMixPlayVolume = i;
            result = 0;
        }
        return result;
    }

    @Override
    public int setAudioMixingPosition(long l) {
        Trace.i("NERtcImpl", "setAudioMixingPosition: " + l);
        int result;
        if (null == mAudioMixingTask || null == mRtcEngine) {
            Trace.e("NERtcImpl", "setAudioMixingPosition failed AudioMixing not started");
            result = 30005;
        } else {
            // The position is passed to the engine unchanged and its return value is ignored.
            mRtcEngine.seekMixTask(mAudioMixingTask.taskId, l);
            result = 0;
        }
        return result;
    }

    @Override
    public int setAudioMixingSendVolume(int i) {
        Trace.i("NERtcImpl", "setAudioMixingSendVolume: " + i);
        int result;
        if (null == mRtcEngine || null == mAudioMixingTask) {
            Trace.e("NERtcImpl", "setAudioMixingSendVolume failed AudioMixing not started");
            result = 30005;
        } else {
            // Mirrors setAudioMixingPlaybackVolume but for the send path, updating sendVolume and
            // audioMixSendVolume.
            mRtcEngine.setMixSendVolume(mAudioMixingTask.taskId, sdkVolumeToLavaVolume(i));
            mAudioMixingTask.sendVolume = i;
            audioMixSendVolume = i;
            result = 0;
        }
        return result;
    }

    @Override
    public int setAudioProcessObserver(NERtcAudioProcessObserver observer) {
        Trace.i("NERtcImpl", "setAudioProcessObserver: " + observer);
        int result;
        if (null == mRtcEngine) {
            Trace.e("NERtcImpl", "setAudioProcessObserver failed sdk uninitialized");
            result = 30005;
        } else {
            NERtcLavaAudioProcessAdapter.NERtcAudioProcessObserverWrapper wrapper;
            if (null == observer) {
                wrapper = null;
                mAudioProcessObserver = null;
            } else {
                wrapper = NERtcLavaAudioProcessAdapter.wrapAudioProcessObserver(observer);
                mAudioProcessObserver = wrapper;
            }
            // The same wrapper stored in mAudioProcessObserver is handed to the engine, or null to
            // clear it; no API event is reported.
            result = engineCodeToRtcCode(mRtcEngine.setAudioProcessObserver(wrapper));
        }
        return result;
    }

    @Override
    public int setAudioProfile(int profile, int scenario) {
        // The inner call does the work; this wrapper only adds the reporting of both arguments.
        int result = setAudioProfileInner(profile, scenario);
        HashMap<String, Object> params = new HashMap<>();
        params.put("profile", profile);
        params.put("scenario", scenario);
        mPluginManager.reportApiEvent("setAudioProfile", result, params);
        return result;
    }

    @Override
    public int setAudioSubscribeOnlyBy(long[] uidArray) {
        final String METHOD_NAME = "setAudioSubscribeOnlyBy";
        return mainChannelIsNull(METHOD_NAME) ? 30005 :
                mMainChannel.setAudioSubscribeOnlyBy(uidArray);
    }

    @Override
    public int setBeautyEffect(NERtcBeautyEffectType beautyType, float level) {
        Trace.i("NERtcImpl", "setBeautyEffect: " + beautyType + " effect level: " + level);
        int result;
        if (null == mRtcEngine) {
            Trace.e("NERtcImpl", "setBeautyEffect failed sdk uninitialized!");
            result = 30005;
        } else if (null == beautyType) {
            Trace.e("NERtcImpl", "setBeautyEffect failed beautyType is null!");
            result = 30003;
            beautyType = NERtcBeautyEffectType.kNERtcBeautyUnknownType;
        } else {
            result = engineCodeToRtcCode(mRtcEngine.setBeautyEffect(beautyType.getValue(), level));
        }
        // Writes share the map's monitor with BeautyEffectReportTask.run, so the delayed
        // comparison sees a consistent latest level; the task posted next reports only if this
        // level is still current after two seconds.
        synchronized (mBeautyEffectValues) {
            mBeautyEffectValues.put(beautyType, level);
        }
        /**
         * 首帧美颜的埋点逻辑：2s内level没有改变，则认为这个level为最终值，上报setBeautyEffect
         */
        postOnMiscThreadDelay(new BeautyEffectReportTask(beautyType, level, result), 2 * 1000L);
        return result;
    }

    @Override
    public int setBeautyFilterLevel(float v) {
        Trace.i("NERtcImpl", "setBeautyFilterLevel: " + v);
        // Calls the same engine method as setBeautyEffect with a type of -1, but neither records
        // the level in mBeautyEffectValues nor posts a report.
        if (null == mRtcEngine) {
            Trace.e("NERtcImpl", "setBeautyFilterStrength failed sdk uninitialized !");
            return 30005;
        }
        return mRtcEngine.setBeautyEffect(-1, v);
    }

    @Override
    public int setCameraCaptureConfig(NERtcCameraCaptureConfig captureConfig) {
        final String METHOD_NAME = "setCameraCaptureConfig";
        return mainChannelIsNull(METHOD_NAME) ? 30005 :
                mMainChannel.setCameraCaptureConfig(captureConfig);
    }

    @Override
    public int setCameraCaptureConfig(NERtcCameraCaptureConfig captureConfig, NERtcVideoStreamType streamType) {
        final String METHOD_NAME = "setCameraCaptureConfig(captureConfig,streamType)";
        return mainChannelIsNull(METHOD_NAME) ? 30005 :
                mMainChannel.setCameraCaptureConfig(captureConfig, streamType);
    }

    @Override
    public int setCameraExposurePosition(float x, float y) {
        final String METHOD_NAME = "setCameraExposurePosition";
        // Camera calls first require the main channel, even when a separate camera channel exists.
        if (mainChannelIsNull(METHOD_NAME)) {
            return 30005;
        }
        // A camera channel from the channel manager takes priority; the main channel is used only
        // when none exists. This instance is passed as the area focus callback.
        RtcChannelImpl camera = mChannelManager.getCameraChannel();
        return (camera != null) ? camera.setCameraExposurePosition(x, y, this) :
                mMainChannel.setCameraExposurePosition(x, y, this);
    }

    @Override
    public int setCameraFocusPosition(float x, float y) {
        final String METHOD_NAME = "setCameraExposurePosition";
        if (mainChannelIsNull(METHOD_NAME)) {
            return 30005;
        }
        RtcChannelImpl camera = mChannelManager.getCameraChannel();
        return (camera != null) ? camera.setCameraFocusPosition(x, y, this) :
                mMainChannel.setCameraFocusPosition(x, y, this);
    }

    @Override
    public int setCameraTorchOn(boolean torchOn) {
        final String METHOD_NAME = "setCameraTorchOn";
        if (mainChannelIsNull(METHOD_NAME)) {
            return 30005;
        }
        RtcChannelImpl camera = mChannelManager.getCameraChannel();
        return (camera != null) ? camera.setCameraTorchOn(torchOn) :
                mMainChannel.setCameraTorchOn(torchOn);
    }

    /**
     * Returns nothing, so a missing main channel is silently ignored.
     */
    @Override
    public void setCameraZoomFactor(int zoomFactor) {
        final String METHOD_NAME = "setCameraZoomFactor";
        if (mainChannelIsNull(METHOD_NAME)) {
            return;
        }
        RtcChannelImpl camera = mChannelManager.getCameraChannel();
        ((camera != null) ? camera : mMainChannel).setCameraZoomFactor(zoomFactor);
    }

    @Override
    public int setChannelProfile(int channelProfile) {
        final String methodName = "setChannelProfile";
        // Reports the requested profile together with the result from the inner call.
        int result = setChannelProfileInner(channelProfile);
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelProfile", channelProfile);
        mPluginManager.reportApiEvent(methodName, result, params);
        return result;
    }

    @Override
    public int setClientRole(int role) {
        final String METHOD_NAME = "setClientRole";
        return mainChannelIsNull(METHOD_NAME) ? 30005 :
                mMainChannel.setClientRole(role);
    }

    @Override
    public int setCloudProxy(int proxyType) {
        Trace.i("NERtcImpl", "setCloudProxy , proxyType: " + proxyType);
        // No engine check is made, so the proxy type can be set at any time; it is stored in the
        // shared config, pushed to all channels through the manager, and 0 is always returned.
        mConfigParam.proxyType = proxyType;
        mChannelManager.updateConfigParam(mConfigParam);

        HashMap<String, Object> params = new HashMap<>();
        params.put("proxyType", proxyType);
        mPluginManager.reportApiEvent("setCloudProxy", 0, params);
        return 0;
    }

    @Override
    public int setEarbackVolume(int volume) {
        Trace.i("NERtcImpl", "setEarbackVolume: " + volume);
        int result;
        // Hardware ear-back is preferred whenever it exists and is supported, and then mRtcEngine
        // is not needed at all.
        if(mHardwareEarback != null && mHardwareEarback.isEarBackSupported()) {
            mHardwareEarback.setEarBackVolume(volume);
            result = 0;
        } else {  //软件耳回
            // The software path controls the ear-back mix task's play volume, so it needs both
            // that task and the engine.
            if(null == mAudioEarBackTask || null == mRtcEngine) {
                Trace.e("NERtcImpl", "setEarbackVolume failed AudioMixing not started");
                result = 30005;
            } else {
                mRtcEngine.setMixPlayVolume(mAudioEarBackTask.taskId, sdkVolumeToLavaVolume(volume));
                result = 0;
            }
        }
        return result;
    }

    @Override
    public int setEffectPitch(int effectId, int pitch) {
        Trace.i("NERtcImpl", "setEffectPitch: " + effectId + " pitch: " + pitch);
        String log = null;
        int result = 0;
        if (null == mRtcEngine) {
            log = "setEffectPitch failed sdk uninitialized !";
            result = 30005;
        } else {
            RtcAudioTask task = mAudioEffectTasks.get(effectId);
            if (null == task) {
                log = "setEffectPitch failed, effectId does not exist";
                result = 30003;
            } else if (pitch < -12 || pitch > 12) {
                result = 30003;
            } else {
                mRtcEngine.setAudioMixTaskPitch(task.taskId, pitch);
                task.pitch = pitch;
            }
        }
        if (null != log) {
            Trace.e("NERtcImpl", log);
        }
        return result;
    }

    /**
     * Debounces reporting of beauty levels: each setBeautyEffect call posts one instance, and only
     * the one whose level survives unchanged reports. With 0.3 at 0s and 0.5 at 1s, the first task
     * at 2s sees 0.5 and skips, and the second at 3s reports 0.5.
     */
    private class BeautyEffectReportTask implements Runnable {

        private ApiEvent event;
        private NERtcBeautyEffectType type;
        private float value;

        /**
         * The event is built here, so its params and local time reflect the moment of the call,
         * not the moment of the report.
         */
        public BeautyEffectReportTask(NERtcBeautyEffectType type, float resultValue, int result) {
            this.type = type;
            this.value = resultValue;
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", type.getValue());
            params.put("value", value);
            event = new ApiEvent("setBeautyEffect", result, params);
            // Frequency limiting is disabled so a debounced report is never dropped for arriving
            // close to another.
            event.markLocalTime();
            event.setDisableFrequency(true);
        }

        @Override
        public void run() {
            synchronized (mBeautyEffectValues) {
                // Levels within 0.000001 of the current stored value count as unchanged.
                if (Math.abs(value - mBeautyEffectValues.get(type)) < 0.000001f) {
                    // Storing Float.MAX_VALUE makes any later pending task with the same level
                    // fail the comparison; two calls with 0.5 at 0s and 0.5s produce one report at
                    // 2s, and the task at 2.5s skips.
                    mBeautyEffectValues.put(type, Float.MAX_VALUE);
                    mPluginManager.reportEvent(event);
                }
            }
        }
    }
}
