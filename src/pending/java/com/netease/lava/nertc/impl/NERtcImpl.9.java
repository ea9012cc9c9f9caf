/*
 * Receives native engine callbacks that carry a channel id (cid), looks up the matching
 * RtcChannelImpl through mChannelManager and forwards the call, usually logging when no channel
 * matches. It also drives audio effect and mixing tasks on the ILavaRtcEngine. External audio and
 * video frame pushes go to internal helpers with a stream index (0 for main, 1 for sub), and
 * external capturers are torn down under mExternalLock. Results of public API calls go to
 * mPluginManager as reported events. release clears observers, releases both capturers and then
 * runs releaseInternal on the UI thread, blocking the caller when it is on another thread.
 */
package com.netease.lava.nertc.impl;
import android.os.Handler;
import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCAudioDeviceObserver;
import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.IVideoCapturer;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RtcPreDecodeFrameInfo;
import com.netease.lava.base.thread.ThreadUtils;
import com.netease.lava.base.util.FileUtil;
import com.netease.lava.nertc.impl.audio.NERtcLavaAudioAdapter;
import com.netease.lava.nertc.impl.audio.NERtcLavaAudioProcessAdapter;
import com.netease.lava.nertc.impl.audio.RtcAudioTask;
import com.netease.lava.nertc.impl.channel.RtcChannelImpl;
import com.netease.lava.nertc.impl.channel.RtcChannelManager;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.api.ApiCounter;
import com.netease.lava.nertc.reporter.device.AudioDeviceEvent;
import com.netease.lava.nertc.reporter.device.DeviceStateEvent;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.audio.NERtcAudioEncodedFrame;
import com.netease.lava.nertc.sdk.audio.NERtcAudioExternalFrame;
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioEffectOption;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncodedFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.video.NV21ToBitmap;
import com.netease.lava.video.device.cameracapture.core.CameraVideoCapturer;
import com.netease.lava.webrtc.NetworkMonitor;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class NERtcImpl extends NERtcEx implements ILavaRTCEngineSink, ILavaRTCAudioDeviceObserver, NetworkMonitor.NetworkObserver, CameraVideoCapturer.AreaFocusCallback {

    /**
     * Guards the external capturer slots, their format flags and the shared I420 buffer;
     * releaseExternalCapturer holds it for its whole body.
     */
    private final Object mExternalLock = new Object();
    /**
     * Two slots indexed by NERtcVideoStreamType ordinal; a slot is reset to false whenever that
     * stream's capturer is released.
     */
    public boolean[] mIsExternalVideoSourceSetFormat = new boolean[]{false, false};
    /**
     * Handler for the GL thread; while it is null, postOnGLThread drops runnables without running
     * them.
     */
    private Handler mEglHandler;
    /**
     * One capturer per stream type ordinal; a null slot means there is nothing to release for that
     * stream.
     */
    private IVideoCapturer[] mExternalCapturer = new IVideoCapturer[]{null, null};
    /**
     * Single buffer shared by both stream slots, so releasing either capturer discards it.
     */
    private byte[] mExternalI420Buffer;

    /**
     * Maps the caller's effectId to its running task; playEffect adds entries only after the
     * engine task is created, and pauseAllEffects walks every entry.
     */
    private final LongSparseArray<RtcAudioTask> mAudioEffectTasks = new LongSparseArray<>();
    /**
     * Null means audio mixing has not been started, which pauseAudioMixing reports as 30005.
     */
    private RtcAudioTask mAudioMixingTask;
    /**
     * Native engine; several methods treat null as "not initialized" and return 30005.
     */
    private ILavaRtcEngine mRtcEngine;
    private RtcChannelImpl mMainChannel;
    /**
     * Resolves a cid to its channel for the callback dispatch below, and a stream type to the
     * channel owning that video stream.
     */
    private final RtcChannelManager mChannelManager = new RtcChannelManager();
    private NERtcLavaAudioAdapter.NERtcAudioFrameWrapper mAudioFrameObserver;
    private NERtcLavaAudioProcessAdapter.NERtcAudioProcessObserverWrapper mAudioProcessObserver;

    /**
     * The tag is built from "main" plus this object's string form, which ties the plugin manager
     * to this instance.
     */
    private final PluginManager mPluginManager = new PluginManager(true, "main" + this);
    /**
     * Per-API call counters reported through the same plugin manager; pullExternalAudioFrame
     * counts each call here.
     */
    private final ApiCounter mApiCounter = new ApiCounter(mPluginManager);

    /**
     * While true, playEffect refuses new or restarted effects with 30403.
     */
    private boolean mIsAudioBanned = false;


    public void releaseExternalCapturer(final NERtcVideoStreamType type) {
        // Serializes release against other users of the capturer slots, so a slot cannot be
        // cleared twice or read half-reset.
        synchronized (mExternalLock) {
            // Releasing a stream that has no external capturer is a no-op, which is why release
            // can call this for both streams unconditionally.
            if (mExternalCapturer[type.ordinal()] != null) {
                Trace.i("NERtcImpl", "destroyExternalVideoCapturer");
                // The engine is told which capturer to destroy: 0 for the main stream and 1 for
                // any other stream type.
                int orientation = type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? 0 : 1;
                // The Java slot is cleared before the native capturer is destroyed.
                mExternalCapturer[type.ordinal()] = null;
                mRtcEngine.destroyExternalVideoCapturer(orientation);
                mIsExternalVideoSourceSetFormat[type.ordinal()] = false;
                mExternalI420Buffer = null;
                // The cleanup lambda is queued on the GL handler before releaseEglHandler runs, so
                // the work is handed to the GL thread while the handler is still referenced here.
                if (mEglHandler != null) {
                    mEglHandler.post(() -> _lambda$releaseExternalCapturer$3());
                }
                releaseEglHandler();

                // The local mirror setting is reverted only on the channel that owns this video
                // stream, if one exists.
                RtcChannelImpl channel = mChannelManager.getVideoChannel(type);
                if (channel != null) {
                    channel.revertLocalVideoMirror(type);
                }
            }
        }
    }

    @Override
    public void onVirtualBackgroundSourceEnabled(boolean enabled, int progress) {
        // This event is not keyed by cid and is handled only by the main channel; it is dropped
        // when there is none.
        if (mainChannelIsNull("onVirtualBackgroundSourceEnabled")) {
            return;
        }
        mMainChannel.onVirtualBackgroundSourceEnabled(enabled, progress);
    }

    @Override
    public void onTimestampUpdate(long second, long nanoTime) {
        // The callback arrives on an engine thread; the handling is deferred to the UI thread.
        postOnUI(() -> _lambda$onTimestampUpdate$12(second, nanoTime));
    }

    @Override
    public void onRedirectNotify(long cid) {
        // The cid picks the target channel. An unknown cid, for example a channel already removed,
        // is only logged here at info level, while most other callbacks log a warning.
        RtcChannelImpl channel = mChannelManager.getChannelByCid(cid);
        if (channel != null)
            channel.onRedirectNotify(cid);
        else
            Trace.i("NERtcImpl", "onRedirectNotify roomID: " + cid);
    }

    @Override
    public void onSignalRestart(long cid) {
        // A signal restart goes only to the channel whose cid matches; other channels are
        // untouched.
        RtcChannelImpl channel = mChannelManager.getChannelByCid(cid);
        if (channel != null) {
            channel.onSignalRestart(cid);

        } else {
            Trace.w("NERtcImpl", "onSignalRestart cid: " + cid);
        }
    }

    @Override
    public void onUserJoin(long uid, String username, long cid, String nickname) {
        // Same cid dispatch as above. A join or leave for a channel this instance no longer tracks
        // is logged and otherwise ignored.
        RtcChannelImpl channul = mChannelManager.getChannelByCid(cid);
        if (channul != null) {
            channul.onUserJoin(uid, username, cid, nickname);
        } else {
            Trace.w("NERtcImpl", "onUserJoin userID: " + uid + " cid: " + cid);
        }
    }

    @Override
    public void onUserLeave(long uid, int reason, long cid, String username) {
        RtcChannelImpl channul = mChannelManager.getChannelByCid(cid);
        if (channul != null) {
            channul.onUserLeave(uid, reason, cid, username);
        } else {
            Trace.w("NERtcImpl", "onUserLeave userID: " + uid + " reason: " + reason + " cid: " + cid);
        }
    }

    @Override
    public void onUserRoleChanged(int role, long cid) {
        RtcChannelImpl channul = mChannelManager.getChannelByCid(cid);
        if (channul != null) {
            channul.onUserRoleChanged(role, cid);
        } else {
            Trace.w("NERtcImpl", "onUserRoleChanged , role : " + role + " cid: " + cid);
        }
    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean fallback, int type, long cid) {
        // The fallback notice for a remote subscription goes to the owning channel; the warning
        // omits uid and cid.
        RtcChannelImpl channul = mChannelManager.getChannelByCid(cid);
        if (channul != null) {
            channul.onRemoteSubscribeFallbackToAudioOnly(uid, fallback, type, cid);

        } else {
            Trace.w("NERtcImpl", "onRemoteSubscribeFallbackToAudioOnly: fallback " + fallback + ", type :" + type);
        }
    }

    @Override
    public void onRecvSEIMsg(long userID, String seiMsg, long cid) {
        // Unlike the neighbouring callbacks, an SEI message for an unknown cid is dropped without
        // any log.
        RtcChannelImpl channel = mChannelManager.getChannelByCid(cid);
        if (channel != null) {
            channel.onRecvSEIMsg(userID, seiMsg, cid);
        }
    }

    @Override
    public void onUserAudioUnMute(long uid, long cid, int audio) {
        // The audio start, stop, mute and unmute callbacks all follow the cid lookup; the int
        // argument is passed through untouched.
        RtcChannelImpl channel = mChannelManager.getChannelByCid(cid);
        if (channel != null) {
            channel.onUserAudioUnMute(uid, cid, audio);
        } else {
            Trace.w("NERtcImpl", "onUserAudioUnMute: " + uid + " type: " + audio + " cid: " + cid);
        }
    }

    @Override
    public void onUserAudioStart(long uid, boolean aslUp, long cid, int self) {
        RtcChannelImpl channel = mChannelManager.getChannelByCid(cid);
        if (channel != null) {
            channel.onUserAudioStart(uid, aslUp, cid, self);
        } else {
            Trace.w("NERtcImpl", "onUserAudioStart: " + uid + " , asl : " + aslUp + " type: " + self + " cid: " + cid);
        }
    }

    @Override
    public void onUserAudioMute(long uid, long cid, int mute) {
        RtcChannelImpl channel = mChannelManager.getChannelByCid(cid);
        if (channel != null) {
            channel.onUserAudioMute(uid, cid, mute);
        } else {
            Trace.w("NERtcImpl", "onUserAudioMute: " + uid + " cid: " + cid + " type: " + mute);
        }
    }

    @Override
    public void onUserAudioStop(long uid, long cid, int audio) {
        RtcChannelImpl channel = mChannelManager.getChannelByCid(cid);
        if (channel != null) {
            channel.onUserAudioStop(uid, cid, audio);
        } else {
            Trace.w("NERtcImpl", "onUserAudioStop: " + uid + " cid: " + cid + " type: " + audio);
        }
    }

    @Override
    public void onUserVideoMute(long uid, String sourceId, long cid) {
        // Video callbacks carry a sourceId identifying the remote stream, and it is forwarded
        // unchanged with the cid.
        RtcChannelImpl channel = mChannelManager.getChannelByCid(cid);
        if (channel != null) {
            channel.onUserVideoMute(uid, sourceId, cid);
        } else {
            Trace.w("NERtcImpl", "onUserVideoMute: " + uid + " sourceId: " + sourceId + " cid: " + cid);
        }
    }

    @Override
    public void onUserVideoUnMute(long uid, String sourceId, long cid) {
        RtcChannelImpl channel = mChannelManager.getChannelByCid(cid);
        if (channel != null) {
            channel.onUserVideoUnMute(uid, sourceId, cid);
        } else {
            Trace.w("NERtcImpl", "onUserVideoUnMute: " + uid + " sourceId: " + sourceId + " cid: " + cid);
        }
    }

    @Override
    public void onUserVideoStart(long uid, String sourceId, int max, long cid) {
        RtcChannelImpl channel = mChannelManager.getChannelByCid(cid);
        if (channel != null) {
            channel.onUserVideoStart(uid, sourceId, max, cid);
        } else {
            Trace.w("NERtcImpl", "onUserVideoStart userID: " + uid + " maxProfile: " + max + " sourceID: " + sourceId + " cid: " + cid);
        }
    }

    @Override
    public void onUserVideoStop(long uid, String sourceID, long cid) {
        RtcChannelImpl channel = mChannelManager.getChannelByCid(cid);
        if (channel != null) {
            channel.onUserVideoStop(uid, sourceID, cid);

        } else {
            Trace.w("NERtcImpl", "onUserVideoStop userID: " + uid + " sourceId: " + sourceID + " cid: " + cid);
        }
    }

    @Override
    public void onUserVideoProfileUpdate(long userID, String sourceId, int max, long cid) {
        RtcChannelImpl channel = mChannelManager.getChannelByCid(cid);
        if (channel != null) {
            channel.onUserVideoProfileUpdate(userID, sourceId, max, cid);
        } else {
            Trace.w("NERtcImpl", "onUserVideoProfileUpdate userID: " + userID + " sourceID: " + sourceId + " maxProfile: " + max + " cid: " + cid);
        }
    }

    @Override
    public void onRequestSendKeyFrame(boolean isMain, long cid) {
        // A key frame request for an unknown cid is lost; the channel is responsible for acting on
        // it.
        RtcChannelImpl channel = mChannelManager.getChannelByCid(cid);
        if (channel != null) {
            channel.onRequestSendKeyFrame(isMain, cid);
        } else {
            Trace.w("NERtcImpl", "onRequestSendKeyFrame , but channel not found , cid: " + cid);
        }
    }

    @Override
    public void onSyncFinished(int type, long cid) {
        RtcChannelImpl channel = mChannelManager.getChannelByCid(cid);
        if (channel != null) {
            channel.onSyncFinished(type, cid);
        } else {
            Trace.w("NERtcImpl", "onSyncFinished type: " + type + " cid: " + cid);
        }
    }

    @Override
    public void onVideoCodecSelected(int codec, boolean isFirst, long cid) {
        RtcChannelImpl channel = mChannelManager.getChannelByCid(cid);
        if (channel != null) {
            channel.onVideoCodecSelected(codec, isFirst, cid);
        } else {
            Trace.w("NERtcImpl", "onVideoCodecSelected , but channel not found , cid: " + cid);
        }
    }

    @Override
    public void onUpdatePermissionKey(String permissionKey, int error, int time, long cid) {
        // Permission key updates, including their error and time values, are handled only by the
        // matching channel.
        RtcChannelImpl channel = mChannelManager.getChannelByCid(cid);
        if (channel != null) {
            channel.onUpdatePermissionKey(permissionKey, error, time, cid);
        } else {
            Trace.w("NERtcImpl", "onUpdatePermissionKey , but channel not found , cid: " + cid);
        }
    }

    @Override
    public void onVolumeChange(int volumeLevel, int maxVolume) {
        // Rejects negative levels and a zero max so the division is safe. Integer math truncates:
        // level 7 of max 15 gives 700 / 15 = 46, reported as the string "46".
        if (volumeLevel >= 0 && maxVolume > 0) {
            mPluginManager.reportEvent(new AudioDeviceEvent(5, "SystemVolumeChange", String.valueOf(volumeLevel * 100 / maxVolume)));
        }
    }

    @Override
    public void onVideoDeviceStageChange(String deviceId, int deviceType, int deviceState) {
        Trace.i("NERtcImpl", "onVideoDeviceStageChange deviceID: " + deviceId + " deviceType: " + deviceType + " deviceState: " + deviceState);
        // States 1 and 2 count as normal. Any other state is committed as a device event and
        // raised as error 50300 plus the state, so state 3 becomes 50303.
        if (deviceState != 1 && deviceState != 2) {
            DeviceStateEvent.commit(deviceId, deviceState, false, mPluginManager);
            Trace.e("NERtcImpl", "onVideoDeviceStageChange error: " + deviceState);
            onError(50300 + deviceState, true);
        }
        // Runs for every state, normal or not, after any error has been raised.
        postOnUI(() -> _lambda$onVideoDeviceStageChange$10(deviceState));
    }

    @Override
    public void onPreDecodeFrame(RtcPreDecodeFrameInfo frameInfo, long cid) {
        // Pre-decode frame info is forwarded only to the channel owning the cid.
        RtcChannelImpl channel = mChannelManager.getChannelByCid(cid);
        if (channel != null) {
            channel.onPreDecodeFrame(frameInfo, cid);
        } else {
            Trace.w("NERtcImpl", "onPreDecodeFrame , but channel not found , cid: " + cid);
        }
    }

    @Override
    public int pauseAllEffects() {
        Trace.i("NERtcImpl", "pauseAllEffects");
        // Keeps the first non-zero result while still pausing every remaining effect. Results 0,
        // 30003, 30005 give 30003.
        int ret = 0;
        int size = mAudioEffectTasks.size();
        for (int i = 0; i < size; i++) {
            // The loop goes through pauseEffect with the caller's id, so each pause is also
            // reported on its own in addition to the summary event.
            int result = pauseEffect(mAudioEffectTasks.valueAt(i).externalId);
            if (result != 0 && ret == 0) {
                ret = result;
            }
        }
        mPluginManager.reportApiEvent("pauseAllEffects", ret);
        return ret;
    }

    @Override
    public int pauseAudioMixing() {
        Trace.i("NERtcImpl", "pauseAudioMixing");
        int ret = 0;
        // Either a missing engine or no mixing task yields 30005; the engine is not called in that
        // case.
        if (mRtcEngine == null || mAudioMixingTask == null) {
            Trace.e("NERtcImpl", "pauseAudioMixing failed AudioMixing not started");
            ret = 30005;
        } else {
            ret = mRtcEngine.pauseMixTask(mAudioMixingTask.taskId);
        }

        mPluginManager.reportApiEvent("pauseAudioMixing", ret, null);
        return ret;
    }

    @Override
    public int pauseEffect(final int effectId) {
        Trace.i("NERtcImpl", "pauseEffect: " + effectId);
        int ret = 0;
        if (mRtcEngine == null) {
            Trace.e("NERtcImpl", "pauseEffect failed sdk uninitialized !");
            ret = 30005;
        } else {
            // The lookup uses the caller's effectId; an id that was never played gives 30003.
            RtcAudioTask task = mAudioEffectTasks.get(effectId);
            if (task != null) {
                ret = mRtcEngine.pauseMixTask(task.taskId);
                // The paused flag changes only when the engine accepts the pause, so a failed
                // pause leaves the task marked as running.
                if (ret == 0) {
                    task.paused = true;
                }
            } else {
                Trace.e("NERtcImpl", "pauseEffect failed, effectId does not exist");
                ret = 30003;
            }
        }

        // The report carries the id even when the call failed.
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", effectId);

        mPluginManager.reportApiEvent("pauseEffect", ret, param);
        return ret;
    }

    @Override
    public int playEffect(final int effectId, NERtcCreateAudioEffectOption option) {
        Trace.i("NERtcImpl", "playEffect: " + effectId + " option: " + option);
        int ret = 0;
        if (mRtcEngine == null) {
            Trace.e("NERtcImpl", "playEffect failed sdk uninitialized !");
            ret = 30005;
        } else {
            // A banned state is checked only after the engine check, so an uninitialized engine
            // reports 30005 first.
            if (mIsAudioBanned) {
                Trace.w("NERtcImpl", "playEffect audio is banned");
                ret = 30403;
            } else {
                RtcAudioTask task = mAudioEffectTasks.get(effectId);
                // Unknown id: builds a new task from the option. A known id: the task is restarted
                // instead, and only its saved loop count is reused.
                if (task == null) {
                    task = new RtcAudioTask();
                    task.type = 0;
                    task.originPath = option.path;
                    // The caller's path is kept in originPath, while path holds the form returned
                    // for native use by FileUtil.
                    task.path = FileUtil.getContentFileFDForNative(GlobalRef.applicationContext, task.originPath);
                    task.settingLoopCount = option.loopCount;
                    task.loopCount = option.loopCount;
                    // A loop count of 0 or less marks the task as looping without limit; for
                    // example, 1 plays once and -1 loops.
                    task.looped = task.loopCount <= 0;
                    task.playbackEnabled = option.playbackEnabled;
                    task.playbackVolume = option.playbackVolume;
                    task.sendEnabled = option.sendEnabled;
                    task.sendVolume = option.sendVolume;
                    task.currentTimestampMs = option.startTimestamp;
                    task.sendWitchAudioType = option.sendWithAudioType.ordinal();
                    task.progressInterval = option.progressInterval;
                    // On failure the task is neither registered nor started, so a later playEffect
                    // with the same id tries to create it again.
                    ret = createAudioMixingTask(task, "playEffect failed: ");
                    if (ret == 0) {
                        // externalId maps the engine task back to the caller's id, which
                        // pauseAllEffects relies on.
                        task.externalId = effectId;
                        mRtcEngine.addMixTask(task.taskId);
                        startAudioForMixerInternal(task);
                        Trace.i("NERtcImpl", "playEffect " + effectId + " success");
                        // The task is stored last, after the engine has added and started it.
                        mAudioEffectTasks.put(effectId, task);
                    }
                } else {
                    // Restarting restores the original loop count, rewinds to 0 and resumes; the
                    // new option's settings are not applied to the reused task.
                    task.loopCount = task.settingLoopCount;
                    mRtcEngine.seekMixTask(task.taskId, 0L);
                    ret = mRtcEngine.resumeMixTask(task.taskId);
                }
            }
        }

        // The report echoes the caller's option fields whether the task was new, reused or failed.
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", effectId);
        param.put("loopCount", option.loopCount);
        param.put("playbackEnabled", option.playbackEnabled);
        param.put("playbackVolume", option.playbackVolume);
        param.put("sendEnabled", option.sendEnabled);
        param.put("sendVolume", option.sendVolume);
        param.put("startTime", option.startTimestamp);
        param.put("sendType", option.sendWithAudioType.ordinal());
        param.put("path", option.path);
        param.put("progressInterval", option.progressInterval);

        mPluginManager.reportApiEvent("playEffect", ret, param);
        return ret;
    }


    @Override
    public void postOnGLThread(Runnable runnable) {
        // Reads the field once into a local, so a concurrent change between the null check and
        // post cannot cause a null dereference.
        Handler eglHandler = mEglHandler;
        if (eglHandler != null) {
            eglHandler.post(runnable);
        }
    }

    @Override
    public int pullExternalAudioFrame(ByteBuffer audioFrame, int length) {
        if (mainChannelIsNull("pullExternalAudioFrame")) {
            return 30005;
        }
        // The counter is bumped before argument checks, so rejected calls are counted too.
        mApiCounter.addCount(ApiCounter.INDEX_pullExternalAudioFrame);
        // The buffer must be non-null and hold at least length bytes; capacity 1920 with length
        // 3840 returns 30003.
        if (audioFrame != null && audioFrame.capacity() >= length) {
            // Only direct buffers are accepted; a heap buffer is rejected with 30003 before the
            // engine is touched.
            if (audioFrame.isDirect()) {
                // Channel status is checked last, after the argument checks, so bad arguments
                // report 30003 even when the channel is invalid.
                if (!mMainChannel.isValidStatus()) {
                    Trace.e("NERtcImpl", "pullExternalAudioFrame ERR_INVALID_OPERATION");
                    return 30005;
                }
                int nResult = mRtcEngine.pullExternalAudioFrame(audioFrame, length);
                // The engine result is translated to the SDK's error code space before it is
                // returned.
                nResult = engineCodeToRtcCode(nResult);
                return nResult;
            } else {
                Trace.e("NERtcImpl", "pullExternalAudioFrame ILLEGAL_ARGUMENT buffer must directBuffer !");
                return 30003;
            }
        } else {
            Trace.e("NERtcImpl", "pullExternalAudioFrame ILLEGAL_ARGUMENT buffer: " + (audioFrame == null ? "null" : audioFrame.capacity()) + " len: " + length);
            return 30003;
        }
    }

    @Override
    public int pushExternalAudioEncodedFrame(NERtcAudioEncodedFrame mediaFrame) {
        // Index 0 selects the main audio stream; the SubStream variants below pass 1.
        return pushExternalAudioEncodedFrameInternal(mediaFrame, 0);
    }

    @Override
    public int pushExternalAudioFrame(NERtcAudioExternalFrame audioFrame) {
        return pushExternalAudioFrameInternal(audioFrame, 0);
    }


    @Override
    public int pushExternalSubStreamAudioEncodedFrame(NERtcAudioEncodedFrame mediaFrame) {
        return pushExternalAudioEncodedFrameInternal(mediaFrame, 1);
    }

    @Override
    public int pushExternalSubStreamAudioFrame(NERtcAudioExternalFrame audioFrame) {
        return pushExternalAudioFrameInternal(audioFrame, 1);
    }

    @Override
    public boolean pushExternalVideoFrame(NERtcVideoFrame frame) {
        // Without a stream type, frames go to the main stream, the same as calling the
        // two-argument overload with kNERtcVideoStreamTypeMain.
        return pushExternalVideoFrameInner(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, frame);
    }


    @Override
    public boolean pushExternalVideoFrame(NERtcVideoStreamType streamType, NERtcVideoFrame frame) {
        return pushExternalVideoFrameInner(streamType, frame);
    }

    @Override
    public int pushExternalVideoEncodedFrame(NERtcVideoStreamType streamType, NERtcVideoEncodedFrame frame) {
        return pushExternalVideoEncodedFrameInternal(streamType, frame);
    }


    @Override
    public void release() {
        Trace.i("NERtcImpl", "release start");

        // Observers are cleared first, so callbacks arriving during teardown have no observer to
        // notify.
        mAudioFrameObserver = null;
        mAudioProcessObserver = null;
        // Both streams are released; each call does nothing when that stream has no capturer.
        releaseExternalCapturer(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        releaseExternalCapturer(NERtcVideoStreamType.kNERtcVideoStreamTypeSub);

        // Releases the shared NV21 conversion instance, which belongs to the process rather than
        // to this object.
        NV21ToBitmap.getInstance().release();
        // releaseInternal always runs on the UI thread. From another thread the call blocks until
        // it finishes, so release returns only after teardown is done.
        if (isMainThread()) {
            releaseInternal();
        } else {
            ThreadUtils.runOnUiThreadBlocking(this::releaseInternal);
        }
    }
}
