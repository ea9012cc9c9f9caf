/*
 * Implements the public engine API on top of a main RtcChannelImpl and an ILavaRtcEngine. Most
 * methods first check the main channel with mainChannelIsNull, return 30005 if it is missing, and
 * otherwise pass the call through to a channel. Some methods work on the engine directly: beauty
 * setup and teardown, audio dump, and mixing tasks. Audio effect and mixing tasks are tracked in
 * mAudioEffectTasks and mAudioMixingTask, and each removal ends with stopAudioForMixerInternal.
 * Most public results are reported through mPluginManager.reportApiEvent; log and dump uploads, a
 * beauty report task and a phone-call listener share the same fields.
 */
package com.netease.lava.nertc.impl;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCAudioDeviceObserver;
import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.Trace;
import com.netease.lava.base.util.BeautyFileUtil;
import com.netease.lava.nertc.impl.audio.RtcAudioTask;
import com.netease.lava.nertc.impl.channel.RtcChannelImpl;
import com.netease.lava.nertc.impl.channel.RtcChannelManager;
import com.netease.lava.nertc.interact.RtcLogTrace;
import com.netease.lava.nertc.interact.UploadFileRequest;
import com.netease.lava.nertc.interact.UploadType;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.api.ApiEvent;
import com.netease.lava.nertc.sdk.LastmileProbeConfig;
import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcJoinChannelOptions;
import com.netease.lava.nertc.sdk.NERtcMediaRelayParam;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcServerAddresses;
import com.netease.lava.nertc.sdk.audio.NERtcAudioRecordingConfiguration;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo;
import com.netease.lava.nertc.sdk.live.UpdateLiveTaskCallback;
import com.netease.lava.nertc.sdk.video.NERtcBeautyEffectType;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.video.device.cameracapture.core.CameraVideoCapturer;
import com.netease.lava.webrtc.NetworkMonitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * One shared instance is exposed through SingletonHolder. It also acts as the engine sink, the
 * audio-device observer, the network observer and the camera area-focus callback.
 */
public class NERtcImpl extends NERtcEx
        implements ILavaRTCEngineSink, ILavaRTCAudioDeviceObserver, NetworkMonitor.NetworkObserver,
        CameraVideoCapturer.AreaFocusCallback {

    /**
     * Holds the last call state the phone listener saw, so that a return to idle can be told apart
     * from an idle state that was already idle.
     */
    private int mPhoneState;

    /**
     * Lazy holder idiom. The JVM creates the instance only when SingletonHolder is first touched,
     * and class initialization runs once under the JVM's own lock.
     */
    private static class SingletonHolder {
        static NERtcImpl instance = new NERtcImpl();
    }

    /**
     * Consumed and cleared by uploadLogTraceInfoOnce. While it is null, that method uploads
     * nothing.
     */
    private RtcLogTrace mRtcLogTrace = null;
    /**
     * When true, uploads also commit the dump at mDumpPath. uploadLogTraceInfoOnce resets it, but
     * uploadSdkInfo does not.
     */
    private boolean mCalledAudioDump = false;
    private String mDumpPath;
    /**
     * Its logDir is read by both upload methods, which dereference it without a null check.
     */
    private NERtcOption mOption;
    /**
     * Target of most delegating calls. Every such call is guarded by mainChannelIsNull first.
     */
    private RtcChannelImpl mMainChannel;
    private ILavaRtcEngine mRtcEngine;
    /**
     * Supplies the channels that sit apart from the main one: the lastmile probe channel, the
     * camera channel and audio channel 0.
     */
    private final RtcChannelManager mChannelManager = new RtcChannelManager();
    /**
     * The tag is built during field initialization by concatenating "main" with this object's
     * toString result.
     */
    private final PluginManager mPluginManager = new PluginManager(true, "main" + this);

    /**
     * 保存所有正在播放的音效　
     */
    private final LongSparseArray<RtcAudioTask> mAudioEffectTasks = new LongSparseArray<>();
    /**
     * 播放音乐任务，间内只能有一个
     */
    private RtcAudioTask mAudioMixingTask;
    /**
     * If its sdkConfigServer is non-empty, it replaces Config.getSDKConfigServer() as the
     * authorization server in startBeauty.
     */
    private NERtcServerAddresses mServerAddress;

    @Override
    public int startAudioRecording(String filePath, int sampleRate, int channel) {
        if (mainChannelIsNull("startAudioRecording")) return 30005;

        return mMainChannel.startAudioRecording(filePath, sampleRate, channel);
    }

    @Override
    public int startAudioRecordingWithConfig(NERtcAudioRecordingConfiguration config) {
        if (mainChannelIsNull("startAudioRecordingWithConfig")) return 30005;

        // Passes to the channel method spelled startAudioRecordingWithConifig.
        return mMainChannel.startAudioRecordingWithConifig(config);
    }

    @Override
    public int startBeauty() {
        Trace.i("NERtcImpl", "startBeauty");
        int ret = 0;
        // The version marker has the form name.code_revision. For example, name N, code C and
        // revision R give "N.C_R". Because of the dot, this string is never empty.
        String currentVersion = NERtc.version().versionName + "." + NERtc.version().versionCode + "_" + NERtc.version().buildRevision;
        if (mRtcEngine == null) {
            Trace.e("NERtcImpl", "startBeauty failed sdk uninitialized !");
            ret = 30005;
        } else {
            // Model files are copied before the version check. Only the later copies depend on
            // forceUpdate.
            BeautyFileUtil.copyModelFiles(GlobalRef.applicationContext);
            boolean forceUpdate = false;
            // The assetsVersion file records which SDK version last copied the assets. A mismatch
            // forces a fresh copy.
            File versionFile = new File(BeautyFileUtil.getFilePath(GlobalRef.applicationContext, "assetsVersion"));
            try {
                // Three cases force an update: the marker file is missing, its first line differs
                // from currentVersion, or reading it throws.
                if (!versionFile.exists()) {
                    forceUpdate = true;
                } else {
                    BufferedReader br = new BufferedReader(new FileReader(versionFile));
                    String localVersion = br.readLine();
                    br.close();
                    // An empty marker file makes readLine return null, which becomes "". That
                    // never matches the non-empty currentVersion, so the update is forced.
                    localVersion = localVersion == null ? "" : localVersion.trim();
                    if (!localVersion.equalsIgnoreCase(currentVersion)) {
                        forceUpdate = true;
                    }
                }
            } catch (IOException e) {
                Trace.w("NERtcImpl", "startBeauty prepareBeauty " + e);
                forceUpdate = true;
            }
            // Copies the beauty directory and model.dat. Existing files are overwritten only when
            // forceUpdate is set.
            BeautyFileUtil.copyAllFiles(GlobalRef.applicationContext, "beauty", forceUpdate);
            BeautyFileUtil.copyFileIfNeed(GlobalRef.applicationContext, "model.dat", forceUpdate);

            // forceUpdate 强制拷贝
            if (forceUpdate) {
                Trace.i("NERtcImpl", "startBeauty update assets");
                // The marker is written only after the copies, so a later call with the same
                // version skips the forced copy.
                updateAssetsVersion(versionFile, currentVersion);
            }

            String lmsModelPath = BeautyFileUtil.getFilePath(GlobalRef.applicationContext, "model.dat");
            // From here, four steps run in a chain: initBeauty, enableBeauty, addBeautyTemplate,
            // then requestBeautyAuthorization. Each step runs only if the previous one returned 0,
            // and the first non-zero code becomes the result.
            ret = mRtcEngine.initBeauty(lmsModelPath);
            if (ret != 0) {
                Trace.w("NERtcImpl", "startBeauty initBeauty failed, return " + ret);
            } else {
                ret = mRtcEngine.enableBeauty(true);
                if (ret != 0) {
                    Trace.w("NERtcImpl", "startBeauty enableBeauty failed, return " + ret);
                } else {
                    String templatePath = BeautyFileUtil.getFilePath(GlobalRef.applicationContext, "beauty/") + "template.json";
                    ret = mRtcEngine.addBeautyTemplate(templatePath);
                    if (ret != 0) {
                        Trace.w("NERtcImpl", "startBeauty addBeautyTemplate failed, return " + ret);
                    } else {
                        String serverAddress = Config.getSDKConfigServer();
                        if (mServerAddress != null) {
                            if (!TextUtils.isEmpty(mServerAddress.sdkConfigServer)) {
                                serverAddress = mServerAddress.sdkConfigServer;
                            }
                        }
                        ret = mRtcEngine.requestBeautyAuthorization(GlobalRef.appKey, serverAddress, "Android");
                        if (ret != 0) {
                            Trace.w("NERtcImpl", "startBeauty requestBeautyAuthorization failed, return " + ret);
                        }
                    }
                }
            }
        }
        // Reported on every path, including the uninitialized case, with whatever ret ended as.
        mPluginManager.reportApiEvent("startBeauty", ret);
        return ret;
    }

    @Override
    public int startChannelMediaRelay(NERtcMediaRelayParam.ChannelMediaRelayConfiguration configuration) {
        if (mainChannelIsNull("setLocalMediaPriority")) return 30005;

        return mMainChannel.startChannelMediaRelay(configuration);
    }

    @Override
    public int startLastmileProbeTest(LastmileProbeConfig config) {
        if (mainChannelIsNull("startLastmileProbeTest")) return 30005;

        // The probe runs on the manager's dedicated probe channel. The main-channel check above
        // only gates the call.
        RtcChannelImpl channel = mChannelManager.getLastmileProbeChannel();
        if (channel == null) {
            Trace.e("NERtcImpl", "startLastmileProbeTest: sdk not init!");
            return 30005;
        }
        return channel.startLastmileProbeTest(config);
    }

    @Override
    public int startScreenCapture(NERtcScreenConfig config, Intent intent, MediaProjection.Callback callback) {
        if (mainChannelIsNull("startScreenCapture")) return 30005;

        return mMainChannel.startScreenCapture(config, intent, callback);
    }

    @Override
    public int startVideoPreview() {
        if (mainChannelIsNull("startVideoPreview")) return 30005;

        return mMainChannel.startVideoPreview();
    }

    @Override
    public int startVideoPreview(NERtcVideoStreamType type) {
        if (mainChannelIsNull("startVideoPreview(streamType)")) return 30005;

        return mMainChannel.startVideoPreview(type);
    }


    @Override
    public int stopAllEffects() {
        Trace.i("NERtcImpl", "stopAllEffects");
        // stopAllEffects always returns 0, whether or not any effects were playing.
        stopAllEffectsInternal();
        mPluginManager.reportApiEvent("stopAllEffects", 0);
        return 0;
    }

    public void stopAllEffectsInternal() {
        Trace.i("NERtcImpl", "stopAllEffectsInternal");
        // With no tracked effects, the method returns early and stopAudioForMixerInternal is not
        // called.
        if (mAudioEffectTasks.size() == 0) {
            return;
        }

        // The count is taken once. Entries are cleared in a single step after the loop, so valueAt
        // indices stay aligned while each task is removed from the engine by its externalId.
        int count = mAudioEffectTasks.size();
        for (int i = 0; i < count; i++) {
            RtcAudioTask task = mAudioEffectTasks.valueAt(i);
            removeEffectMixTask(task.externalId);
        }

        mAudioEffectTasks.clear();
        // Called after all effect tasks are gone, the same way it follows the removal of one
        // effect or of the mixing task.
        stopAudioForMixerInternal();
    }


    @Override
    public int stopAudioDump() {
        Trace.i("NERtcImpl", "stopAudioDump");
        int ret = 30005;
        if (mRtcEngine != null) {
            // The engine's return value is converted with engineCodeToRtcCode before it is
            // returned and reported.
            ret = engineCodeToRtcCode(mRtcEngine.stopAudioDump());
        }
        mPluginManager.reportApiEvent("stopAudioDump", ret);
        return ret;
    }

    @Override
    public int stopAudioMixing() {
        Trace.i("NERtcImpl", "stopAudioMixing");
        int ret = 0;
        // Both a running mixing task and an engine are required. Without either, the call returns
        // 30005 and stopAudioMixingInternal is not called.
        if (mAudioMixingTask == null || mRtcEngine == null) {
            Trace.i("NERtcImpl", "stopAudioMixing failed AudioMixing not started");
            ret = 30005;
        } else {
            stopAudioMixingInternal();
        }
        mPluginManager.reportApiEvent("stopAudioMixing", ret, null);
        return ret;
    }

    public void stopAudioMixingInternal() {
        Trace.i("NERtcImpl", "stopAudioMixingInternal");
        if (mRtcEngine == null || mAudioMixingTask == null) {
            return;
        }

        // The task is removed by its taskId and the field is then nulled, so stopAudioMixing
        // afterwards returns 30005 until a new task is set.
        mRtcEngine.removeMixTask(mAudioMixingTask.taskId);
        mAudioMixingTask = null;
        stopAudioForMixerInternal();
    }

    @Override
    public int stopAudioRecording() {
        if (mainChannelIsNull("stopAudioRecording")) return 30005;

        return mMainChannel.stopAudioRecording();
    }

    @Override
    public void stopBeauty() {
        Trace.i("NERtcImpl", "stopBeauty");
        int ret = 0;
        if (mRtcEngine == null) {
            Trace.e("NERtcImpl", "stopBeauty failed sdk uninitialized !");
            ret = 30005;
        } else {
            // The engine result is only reported, because this method returns void.
            ret = mRtcEngine.stopBeauty();
        }

        mPluginManager.reportApiEvent("stopBeauty", ret);
    }

    @Override
    public int stopChannelMediaRelay() {
        if (mainChannelIsNull("stopChannelMediaRelay")) return 30005;

        return mMainChannel.stopChannelMediaRelay();
    }

    @Override
    public int stopEffect(int effectId) {
        Trace.i("NERtcImpl", "stopEffect: " + effectId);
        // The entry is dropped from mAudioEffectTasks and the mixer is touched only when engine
        // removal returned 0. On failure, the effect stays tracked.
        int ret = removeEffectMixTask(effectId);
        if (ret == 0) {
            // The int effectId is widened to the long key type of the LongSparseArray.
            mAudioEffectTasks.remove(effectId);
            stopAudioForMixerInternal();
        }
        // The report carries the effect id. For example, stopEffect(3) reports {"id": 3} together
        // with ret.
        HashMap<String, Object> info = new HashMap<>();
        info.put("id", effectId);
        mPluginManager.reportApiEvent("stopEffect", ret, info);
        return ret;
    }

    @Override
    public int stopLastmileProbeTest() {
        // Unlike the other guards, this branch logs an extra error before it returns 30005.
        if (mainChannelIsNull("stopLastmileProbeTest")) {
            Trace.e("NERtcImpl", "stopLastmileProbeTest: SDK is uninitialized! ");
            return 30005;
        }

        RtcChannelImpl channel = mChannelManager.getLastmileProbeChannel();
        if (channel != null) {
            return channel.stopLastmileProbeTest();
        }
        Trace.e("NERtcImpl", "stopLastmileProbeTest: sdk not init!");
        return 30005;
    }

    @Override
    public void stopScreenCapture() {
        if (mainChannelIsNull("stopScreenCapture")) return;

        mMainChannel.stopScreenCapture();
    }

    @Override
    public int stopVideoPreview() {
        if (mainChannelIsNull("stopVideoPreview")) return 30005;

        return mMainChannel.stopVideoPreview();
    }

    @Override
    public int stopVideoPreview(NERtcVideoStreamType streamType) {
        if (mainChannelIsNull("stopVideoPreview(streamType)")) return 30005;

        return mMainChannel.stopVideoPreview(streamType);
    }

    @Override
    public int subscribeAllRemoteAudioStreams(boolean subscribe) {
        if (mainChannelIsNull("subscribeAllRemoteAudioStreams")) return 30005;

        return mMainChannel.subscribeAllRemoteAudioStreams(subscribe);
    }

    @Override
    public int subscribeRemoteAudioStream(long uid, boolean subscribe) {
        if (mainChannelIsNull("subscribeRemoteAudioStream")) return 30005;

        return mMainChannel.subscribeRemoteAudioStream(uid, subscribe);
    }

    @Override
    public int subscribeRemoteSubStreamAudio(long uid, boolean subscribe) {
        if (mainChannelIsNull("subscribeRemoteSubStreamAudio")) return 30005;

        return mMainChannel.subscribeRemoteSubStreamAudio(uid, subscribe);
    }

    @Override
    public int subscribeRemoteSubStreamVideo(long uid, boolean subscribe) {
        if (mainChannelIsNull("subscribeRemoteSubStreamVideo")) return 30005;

        return mMainChannel.subscribeRemoteSubStreamVideo(uid, subscribe);
    }

    @Override
    public int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType type, boolean subscribe) {
        if (mainChannelIsNull("subscribeRemoteVideoStream")) return 30005;

        return mMainChannel.subscribeRemoteVideoStream(uid, type, subscribe);
    }

    @Override
    public int switchCamera() {
        if (mainChannelIsNull("switchCamera")) return 30005;

        // The dedicated camera channel takes priority, and the main channel is used only when the
        // manager has none.
        RtcChannelImpl channel = mChannelManager.getCameraChannel();
        if (channel != null) {
            return channel.switchCamera();
        } else {
            return mMainChannel.switchCamera();
        }
    }

    @Override
    public int switchCameraWithPosition(int cameraPosition) {
        if (mainChannelIsNull("switchCameraWithPosition")) return 30005;

        RtcChannelImpl channel = mChannelManager.getCameraChannel();
        if (channel != null) {
            return channel.switchCameraPosition(cameraPosition);
        } else {
            return mMainChannel.switchCameraPosition(cameraPosition);
        }
    }

    @Override
    public int switchChannel(String token, String channelName) {
        if (mainChannelIsNull("switchChannel")) return 30005;

        // The two-argument form is the same as passing null options.
        return mMainChannel.switchChannel(token, channelName, null);
    }

    @Override
    public int switchChannel(String token, String channelName, NERtcJoinChannelOptions options) {
        if (mainChannelIsNull("switchChannel")) return 30005;

        return mMainChannel.switchChannel(token, channelName, options);
    }

    @Override
    public int takeLocalSnapshot(NERtcVideoStreamType streamType, NERtcTakeSnapshotCallback callback) {
        if (mainChannelIsNull("takeLocalSnapshot")) return 30005;

        return mMainChannel.takeLocalSnapshot(streamType, callback);
    }

    @Override
    public int takeRemoteSnapshot(long userID, NERtcVideoStreamType streamType, NERtcTakeSnapshotCallback callback) {
        if (mainChannelIsNull("takeRemoteSnapshot")) return 30005;

        return mMainChannel.takeRemoteSnapshot(userID, streamType, callback);
    }

    @Override
    public int updateChannelMediaRelay(NERtcMediaRelayParam.ChannelMediaRelayConfiguration configuration) {
        if (mainChannelIsNull("updateChannelMediaRelay")) return 30005;

        return mMainChannel.updateChannelMediaRelay(configuration);
    }

    @Override
    public int updateLiveStreamTask(NERtcLiveStreamTaskInfo taskInfo, UpdateLiveTaskCallback callback) {
        if (mainChannelIsNull("updateLiveStreamTask")) return 30005;

        return mMainChannel.updateLiveStreamTask(taskInfo, callback);
    }

    @Override
    public int updatePermissionKey(String permissionKey) {
        if (mainChannelIsNull("updatePermissionKey")) return 30005;

        return mMainChannel.updatePermissionKey(permissionKey);
    }

    /**
     * Uploads the log directory, plus the dump if one was recorded, tagged with the trace's cid
     * and uid. Both the trace and the dump flag are then cleared even when nothing was uploaded,
     * so a repeated call with no new trace commits nothing.
     */
    public void uploadLogTraceInfoOnce() {
        if (mRtcLogTrace != null) {
            UploadFileRequest.commit(mOption.logDir, UploadType.LOG, mRtcLogTrace.getCid(), mRtcLogTrace.getUid(), mPluginManager);
            if (mCalledAudioDump) {
                UploadFileRequest.commit(mDumpPath, UploadType.AUDIO_DUMP, mRtcLogTrace.getCid(), mRtcLogTrace.getUid(), mPluginManager);
            }
        }
        mRtcLogTrace = null;
        mCalledAudioDump = false;
    }

    @Override
    public void uploadSdkInfo() {
        Trace.i("NERtcImpl", "uploadSdkInfo");
        // Tags uploads with the global channel id and local uid instead of the trace. It leaves
        // mCalledAudioDump set, so later uploads keep including the dump.
        UploadFileRequest.commit(mOption.logDir, UploadType.LOG, GlobalRef.channelId, GlobalRef.localUid, mPluginManager);
        if (mCalledAudioDump) {
            UploadFileRequest.commit(mDumpPath, UploadType.AUDIO_DUMP, GlobalRef.channelId, GlobalRef.localUid, mPluginManager);
        }

        mPluginManager.reportApiEvent("uploadSdkInfo", 0);
    }

    /**
     * Throws any Throwable without declaring it. The cast to T is erased at runtime, and the
     * RuntimeException return type lets callers write "throw rethrow$(e)" so the compiler sees a
     * throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Built when a beauty effect value is set, and captures an ApiEvent stamped with local time.
     * When run later, it reports only if the stored value for its type still matches, meaning no
     * newer setting replaced it.
     */
    private class BeautyEffectReportTask implements Runnable {
        private ApiEvent event;
        private NERtcBeautyEffectType type;
        private float value;

        public BeautyEffectReportTask(NERtcBeautyEffectType type, float value, int code) {
            this.type = type;
            this.value = value;

            // The event payload holds the effect type's numeric value and the requested float
            // value.
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", type.getValue());
            map.put("value", value);
            event = new ApiEvent("setBeautyEffect", code, map);
            event.markLocalTime();
            event.setDisableFrequency(true);
        }

        @Override
        public void run() {
            // Locks the shared map so that the check-and-mark below is atomic against other report
            // tasks.
            synchronized (mBeautyEffectValues) {
                // The values are compared with a 1e-6 tolerance, not exact float equality. For
                // example, if 0.5 was stored and 0.5 is requested, the event is reported; if 0.7
                // was stored later, it is not.
                if (Math.abs(value - mBeautyEffectValues.get(type)) < 1e-06F) {
                    // Writes Float.MAX_VALUE after reporting so that no other task holding the
                    // same value can match and report again.
                    mBeautyEffectValues.put(type, Float.MAX_VALUE);
                    mPluginManager.reportEvent(event);
                }
            }
        }
    }

    /**
     * Reacts to phone call states. Going off hook stops local audio on audio channel 0 if it is
     * running, ringing is only logged, and returning to idle after a non-idle state calls
     * restorePhone with that earlier state.
     */
    class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    Trace.i("NERtcImpl", "PhoneState Listener , off hook");
                    RtcChannelImpl channel = mChannelManager.getAudioChannel(0);
                    if (channel != null && channel.isAudioStarted(0)) {
                        Trace.i("NERtcImpl", "PhoneState Listener , call off, stop audioDevice");
                        channel.stopLocalAudioInternal(0, "PhoneState#CALL_STATE_OFFHOOK");
                    }
                } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                    Trace.i("NERtcImpl", "PhoneState Listener , ringing");
                }
            } else {
                // restorePhone runs only on a real transition into idle and only when an engine
                // exists. Repeated idle callbacks do nothing.
                if (mRtcEngine != null && mPhoneState != TelephonyManager.CALL_STATE_IDLE) {
                    Trace.i("NERtcImpl", "PhoneState Listener , call off, reset speakerphoneOn after 2000ms");
                    restorePhone(mPhoneState);
                }
            }
            // The state is saved after it is handled, so the idle branch above compares against
            // the previous call state.
            mPhoneState = state;
        }
    }


    /**
     * Maps each beauty effect type to its latest requested value, or to Float.MAX_VALUE after that
     * value has been reported. volatile only covers the reference, while reads and writes inside
     * the report task are done under the map's own lock.
     */
    private volatile HashMap<NERtcBeautyEffectType, Float> mBeautyEffectValues = new HashMap<>();
}
