// Stand-in for the RTC native engine behind LiteEngine: channel state, sink callbacks and timers, no media.
package com.netease.yunxin.lite;

import android.net.ConnectivityManager;
import android.net.Network;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.webrtc.JavaI420Buffer;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.yunxin.lite.model.LiteSDKAudioVolumeInfo;
import com.netease.yunxin.lite.model.LiteSDKCreateAudioEffectOption;
import com.netease.yunxin.lite.model.LiteSDKCreateAudioMixingOption;
import com.netease.yunxin.lite.model.LiteSDKEngineSink;
import com.netease.yunxin.lite.model.LiteSDKJoinParameter;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsCommon;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsNetworkQuality;
import com.netease.yunxin.lite.model.LiteSDKMediaCryptoConfig;
import com.netease.yunxin.lite.model.LiteSDKMediaRelayItem;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsObserver;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamTaskCallback;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamTaskInfo;
import com.netease.yunxin.lite.model.LiteSDKVideoCanvas;
import com.netease.yunxin.lite.model.LiteSDKVideoEncodeConfig;
import com.netease.yunxin.lite.model.LiteSDKVirtualBackgroundSource;

import standin.server.RoomRoutes;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One engine instance. Every engine of this process that joins a channel name meets the others
 * there: they see each other join, leave and start or stop audio and video. Callbacks come from
 * one engine thread, as the native engine's do. Parameter meanings follow NERtcSinkWrapper.
 * The camera is a device with no picture: while an engine's video is on, every canvas that shows it
 * gets plain frames of one colour at the configured size. Joining or leaving a channel is told to
 * the stand-in server, as the RTC server tells the rooms server.
 */
public final class StandInEngine {
    // Return codes the SDK uses: accepted, invalid parameter, wrong state.
    static final int OK = 0;
    static final int ERR_INVALID_PARAM = 30003;
    static final int ERR_INVALID_STATE = 30005;

    // Engine channel states, as LiteHelper.liteChannelStateToSDK reads them.
    static final int STATE_IDLE = 0;
    static final int STATE_CONNECTING = 1;
    static final int STATE_CONNECTED = 2;
    static final int STATE_RECONNECTING = 5;

    static final long STATS_INTERVAL_MS = 2000;

    private static final Object LOCK = new Object();
    private static final Map<Object, StandInEngine> ENGINES = new IdentityHashMap<>();
    private static final Map<String, Long> CHANNEL_IDS = new HashMap<>();
    private static final AtomicLong NEXT_CHANNEL_ID = new AtomicLong(100000);
    private static final AtomicLong NEXT_UID = new AtomicLong(900000);
    private static ScheduledExecutorService engineThread = newEngineThread();

    private final LiteSDKEngineSink sink;
    private boolean initialized;
    private int state = STATE_IDLE;
    private String channelName;
    private String token;
    private long channelId;
    private long uid;
    private long joinTimeMs;
    private boolean audioEnabled;
    private boolean videoEnabled;
    private boolean subVideoEnabled;
    private LiteSDKMediaStatsObserver statsObserver;
    private ScheduledFuture<?> volumeTask;
    private ScheduledFuture<?> statsTask;

    // Video: the configured sizes (main 2, sub 3), canvases, subscriptions and the frame timer.
    private final Map<Integer, int[]> videoSizes = new HashMap<>();
    private final Map<Integer, IVideoRender> localCanvases = new HashMap<>();
    private final Map<Long, Map<Integer, IVideoRender>> remoteCanvases = new HashMap<>();
    private final Map<Long, Set<Integer>> subscribedVideo = new HashMap<>();
    private boolean previewing;
    private boolean videoMuted;
    private boolean audioMuted;
    private int camera = 1;
    private ScheduledFuture<?> frameTask;

    // Audio devices and the channel's settings.
    private boolean loudspeaker;
    private boolean recordDeviceMuted;
    private int userRole;
    private boolean relaying;

    // Captions: on while the last caption request found them enabled in the channel, and the translation asked for.
    private boolean captionsOn;
    private String captionLanguage = "";

    // Audio mixing and effects: what plays, and the timers that end them.
    private ScheduledFuture<?> mixingTask;
    private long mixingLeftMs;
    private long mixingStartedMs;
    private final Map<Integer, ScheduledFuture<?>> effectTasks = new HashMap<>();

    private StandInEngine(LiteSDKEngineSink sink) {
        this.sink = sink;
    }

    private static ScheduledExecutorService newEngineThread() {
        return Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in-rtc-engine");
            t.setDaemon(true);
            return t;
        });
    }

    static void register(Object engine, LiteSDKEngineSink sink) {
        synchronized (LOCK) {
            ENGINES.put(engine, new StandInEngine(sink));
        }
    }

    static StandInEngine of(Object engine) {
        synchronized (LOCK) {
            return ENGINES.get(engine);
        }
    }

    static void unregister(Object engine) {
        StandInEngine e;
        synchronized (LOCK) {
            e = ENGINES.remove(engine);
        }
        if (e != null) {
            e.unInitialize();
        }
    }

    static void reset() {
        synchronized (LOCK) {
            ENGINES.clear();
            CHANNEL_IDS.clear();
            engineThread.shutdownNow();
            engineThread = newEngineThread();
        }
    }

    static void post(Runnable r) {
        engineThread.execute(r);
    }

    /** Builds an engine model object the way native code does, through its private constructor and setters. */
    static <T> T newModel(Class<T> type, Object... setterNameAndValues) {
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            T obj = ctor.newInstance();
            for (int i = 0; i < setterNameAndValues.length; i += 2) {
                Object value = setterNameAndValues[i + 1];
                Class<?> argType = value instanceof Integer ? int.class : value instanceof Long ? long.class
                        : value instanceof Boolean ? boolean.class : value.getClass();
                Method m = type.getDeclaredMethod((String) setterNameAndValues[i], argType);
                m.setAccessible(true);
                m.invoke(obj, value);
            }
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + type.getName(), e);
        }
    }

    // ---- engine calls ----

    int initialize() {
        synchronized (LOCK) {
            if (!initialized) {
                connectivity().registerDefaultNetworkCallback(network);
            }
            initialized = true;
            return OK;
        }
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) com.netease.lava.webrtc.ContextUtils.getApplicationContext()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The device's network: its loss breaks the link to the RTC server (the channel reconnects), and its return
     * rejoins the channel, as the engine does when its server answers again.
     */
    private final ConnectivityManager.NetworkCallback network = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onLost(Network lost) {
            synchronized (LOCK) {
                if (state == STATE_CONNECTED) {
                    state = STATE_RECONNECTING;
                    cancelTimersLocked();
                    final long cid = channelId;
                    final long myUid = uid;
                    post(() -> {
                        sink.OnRejoinStart(cid, myUid);
                        sink.onChannelStateChanged(STATE_RECONNECTING, 0);
                    });
                }
            }
        }

        @Override
        public void onAvailable(Network available) {
            synchronized (LOCK) {
                if (state == STATE_RECONNECTING) {
                    state = STATE_CONNECTED;
                    startTimersLocked();
                    final long cid = channelId;
                    final long myUid = uid;
                    post(() -> {
                        sink.onChannelStateChanged(STATE_CONNECTED, 0);
                        sink.OnRejoin(OK, cid, myUid);
                    });
                }
            }
        }
    };

    int unInitialize() {
        synchronized (LOCK) {
            if (state != STATE_IDLE) {
                leaveLocked(false);
            }
            if (initialized) {
                connectivity().unregisterNetworkCallback(network);
            }
            initialized = false;
            statsObserver = null;
            localCanvases.clear();
            remoteCanvases.clear();
            updateFrameTimerLocked();
            cancelMixingLocked();
            mixingLeftMs = 0;
            new ArrayList<>(effectTasks.keySet()).forEach(this::stopEffectLocked);
            return OK;
        }
    }

    int join(LiteSDKJoinParameter param) {
        synchronized (LOCK) {
            if (!initialized || state != STATE_IDLE) {
                return ERR_INVALID_STATE;
            }
            if (param == null || param.channelName == null || param.channelName.isEmpty() || param.userId < 0) {
                return ERR_INVALID_PARAM;
            }
            channelName = param.channelName;
            token = param.token;
            uid = param.userId != 0 ? param.userId : NEXT_UID.incrementAndGet();
            channelId = CHANNEL_IDS.computeIfAbsent(channelName, k -> NEXT_CHANNEL_ID.incrementAndGet());
            state = STATE_CONNECTING;
            final long cid = channelId;
            final long myUid = uid;
            final long start = System.currentTimeMillis();
            post(() -> sink.onChannelStateChanged(STATE_CONNECTING, 0));
            post(() -> {
                List<StandInEngine> others;
                synchronized (LOCK) {
                    if (state != STATE_CONNECTING || channelId != cid) {
                        return;
                    }
                    state = STATE_CONNECTED;
                    joinTimeMs = System.currentTimeMillis();
                    others = othersInChannelLocked();
                }
                sink.onChannelStateChanged(STATE_CONNECTED, 0);
                sink.onJoin(0, cid, myUid, 1, 0L, joinTimeMs - start, "");
                for (StandInEngine other : others) {
                    sink.onUserJoin(other.uid, String.valueOf(other.uid), "");
                    if (other.audioEnabled) {
                        sink.onUserAudioStart(other.uid, false, 0);
                    }
                    if (other.videoEnabled) {
                        int[] size = other.videoSize(2);
                        sink.onUserVideoStart(other.uid, size[0], size[1], other.videoMuted, 2, false);
                    }
                    other.sink.onUserJoin(myUid, String.valueOf(myUid), "");
                    if (audioEnabled) {
                        other.sink.onUserAudioStart(myUid, false, 0);
                    }
                    if (videoEnabled) {
                        int[] size = videoSize(2);
                        other.sink.onUserVideoStart(myUid, size[0], size[1], videoMuted, 2, false);
                    }
                }
                startTimersLocked();
                RoomRoutes.rtcChannelEvent(param.token, true);
            });
            return OK;
        }
    }

    int leave() {
        synchronized (LOCK) {
            if (state == STATE_IDLE) {
                return ERR_INVALID_STATE;
            }
            leaveLocked(true);
            return OK;
        }
    }

    private void leaveLocked(boolean report) {
        final List<StandInEngine> others = othersInChannelLocked();
        final long cid = channelId;
        final long myUid = uid;
        final String joinToken = token;
        final boolean wasConnected = state == STATE_CONNECTED;
        state = STATE_IDLE;
        liveTasks.clear();
        relaying = false;
        captionsOn = false;
        cancelTimersLocked();
        post(() -> {
            for (StandInEngine other : others) {
                other.sink.onUserLeave(myUid, 0, "");
            }
            if (wasConnected) {
                RoomRoutes.rtcChannelEvent(joinToken, false);
            }
            if (report) {
                sink.onChannelStateChanged(STATE_IDLE, 0);
                sink.onLeave(0, cid);
            }
        });
    }

    int getConnectionState() {
        synchronized (LOCK) {
            return state;
        }
    }

    String getChannelName() {
        synchronized (LOCK) {
            return state == STATE_IDLE ? null : channelName;
        }
    }

    long getMainChannelUid() {
        synchronized (LOCK) {
            return uid;
        }
    }

    boolean isChannelJoinedWithUserId(String name, long userId) {
        synchronized (LOCK) {
            return state != STATE_IDLE && name != null && name.equals(channelName) && userId == uid;
        }
    }

    int enableLocalAudio(boolean enable, int mediaType) {
        synchronized (LOCK) {
            if (mediaType != 0 || enable == audioEnabled) {
                return OK;
            }
            audioEnabled = enable;
            final List<StandInEngine> others = state == STATE_CONNECTED ? othersInChannelLocked() : new ArrayList<>();
            final long myUid = uid;
            post(() -> {
                // device type 1 is the recording device; state 3 started, 4 stopped
                sink.OnAudioDeviceStateChanged("default", 1, enable ? 3 : 4);
                for (StandInEngine other : others) {
                    if (enable) {
                        other.sink.onUserAudioStart(myUid, false, 0);
                    } else {
                        other.sink.onUserAudioStop(myUid, 0);
                    }
                }
            });
            return OK;
        }
    }

    int enableLocalVideo(boolean enable, int mediaType) {
        synchronized (LOCK) {
            boolean sub = mediaType == 3;
            if (enable == (sub ? subVideoEnabled : videoEnabled)) {
                return OK;
            }
            if (sub) {
                subVideoEnabled = enable;
            } else {
                videoEnabled = enable;
            }
            updateFrameTimerLocked();
            final List<StandInEngine> others = state == STATE_CONNECTED ? othersInChannelLocked() : new ArrayList<>();
            final long myUid = uid;
            post(() -> {
                if (!sub) {
                    sink.onVideoDeviceStateChanged("camera", enable ? 3 : 4);
                }
                int[] size = videoSize(sub ? 3 : 2);
                for (StandInEngine other : others) {
                    if (enable) {
                        other.sink.onUserVideoStart(myUid, size[0], size[1], false, sub ? 3 : 2, false);
                    } else {
                        other.sink.onUserVideoStop(myUid, sub ? 3 : 2);
                    }
                }
            });
            return OK;
        }
    }

    /** The interval is at least 100 ms. */
    int enableAudioVolumeIndication(boolean enable, long intervalMs) {
        synchronized (LOCK) {
            if (enable && intervalMs < 100) {
                return ERR_INVALID_PARAM;
            }
            if (volumeTask != null) {
                volumeTask.cancel(false);
                volumeTask = null;
            }
            if (enable) {
                volumeTask = engineThread.scheduleAtFixedRate(this::reportVolumes, intervalMs, intervalMs,
                        TimeUnit.MILLISECONDS);
            }
            return OK;
        }
    }

    int setMediaStatsObserver(LiteSDKMediaStatsObserver observer) {
        synchronized (LOCK) {
            statsObserver = observer;
            if (state == STATE_CONNECTED) {
                startTimersLocked();
            }
            return OK;
        }
    }

    // ---- live stream tasks (CDN push) ----

    /** The stand-in's code in a task's result when the CDN push service refuses it: a taken or unknown task id. */
    static final int LS_TASK_REFUSED = 30003;

    /** This engine's push tasks in its channel: task id to push URL. No stream is pushed. */
    private final Map<String, String> liveTasks = new HashMap<>();

    int addLiveStreamTask(LiteSDKLiveStreamTaskInfo info, LiteSDKLiveStreamTaskCallback callback) {
        return liveStreamTask(info == null ? null : info.taskId, info == null ? null : info.url, callback, 0);
    }

    int updateLiveStreamTask(LiteSDKLiveStreamTaskInfo info, LiteSDKLiveStreamTaskCallback callback) {
        return liveStreamTask(info == null ? null : info.taskId, info == null ? null : info.url, callback, 1);
    }

    int removeLiveStreamTask(String taskId, LiteSDKLiveStreamTaskCallback callback) {
        return liveStreamTask(taskId, "", callback, 2);
    }

    /** Adds (0), updates (1) or removes (2) a task; the push service answers the task's callback with its code. */
    private int liveStreamTask(String taskId, String url, LiteSDKLiveStreamTaskCallback callback, int op) {
        synchronized (LOCK) {
            if (taskId == null || taskId.isEmpty() || url == null || (op < 2 && url.isEmpty())) {
                return ERR_INVALID_PARAM;
            }
            if (state != STATE_CONNECTED) {
                return ERR_INVALID_STATE;
            }
            boolean known = liveTasks.containsKey(taskId);
            int code = (op == 0) == known ? LS_TASK_REFUSED : OK;
            String pushUrl = op == 2 ? liveTasks.get(taskId) : url;
            if (code == OK && op == 2) {
                liveTasks.remove(taskId);
            } else if (code == OK) {
                liveTasks.put(taskId, url);
            }
            if (callback != null) {
                post(() -> callback.onLiveStreamTaskCallback(taskId, pushUrl, code));
            }
            return OK;
        }
    }

    // ---- video: canvases, configuration, preview, mute, screen capture, camera ----

    int[] videoSize(int mediaType) {
        return videoSizes.getOrDefault(mediaType, new int[] {640, 360, 15});
    }

    int setupLocalCanvas(int mediaType, LiteSDKVideoCanvas canvas) {
        synchronized (LOCK) {
            if (canvas == null || canvas.render == null) {
                localCanvases.remove(mediaType);
            } else {
                localCanvases.put(mediaType, canvas.render);
            }
            updateFrameTimerLocked();
            return OK;
        }
    }

    int setupRemoteCanvas(long remoteUid, int mediaType, LiteSDKVideoCanvas canvas) {
        synchronized (LOCK) {
            Map<Integer, IVideoRender> canvases = remoteCanvases.computeIfAbsent(remoteUid, k -> new HashMap<>());
            if (canvas == null || canvas.render == null) {
                canvases.remove(mediaType);
            } else {
                canvases.put(mediaType, canvas.render);
            }
            if (canvases.isEmpty()) {
                remoteCanvases.remove(remoteUid);
            }
            updateFrameTimerLocked();
            return OK;
        }
    }

    int setVideoEncoderConfig(LiteSDKVideoEncodeConfig config, int mediaType) {
        synchronized (LOCK) {
            if (config == null || config.width < 0 || config.height < 0) {
                return ERR_INVALID_PARAM;
            }
            int[] size = videoSize(mediaType);
            videoSizes.put(mediaType, new int[] {config.width > 0 ? config.width : size[0],
                    config.height > 0 ? config.height : size[1], config.frameRate > 0 ? config.frameRate : size[2]});
            return OK;
        }
    }

    int startPreview(int mediaType) {
        synchronized (LOCK) {
            if (mediaType == 2) {
                previewing = true;
                updateFrameTimerLocked();
            }
            return OK;
        }
    }

    int stopPreview(int mediaType) {
        synchronized (LOCK) {
            if (mediaType == 2) {
                previewing = false;
                updateFrameTimerLocked();
            }
            return OK;
        }
    }

    /** A muted video goes on being captured (the local canvas still shows it) but reaches no one. */
    int muteLocalVideo(boolean mute, int mediaType) {
        synchronized (LOCK) {
            if (mediaType != 2 || mute == videoMuted) {
                return OK;
            }
            videoMuted = mute;
            tellOthersLocked(other -> other.sink.onUserVideoMute(uid, mute, 2));
            return OK;
        }
    }

    int muteLocalAudio(boolean mute, int mediaType) {
        synchronized (LOCK) {
            if (mediaType != 0 || mute == audioMuted) {
                return OK;
            }
            audioMuted = mute;
            tellOthersLocked(other -> other.sink.onUserAudioMute(uid, mute, 0));
            return OK;
        }
    }

    /** The screen is the sub stream, at the size the screen configuration gives. */
    int startScreenCapture(LiteSDKVideoEncodeConfig config) {
        synchronized (LOCK) {
            videoSizes.put(3, new int[] {config.width > 0 ? config.width : 1280, config.height > 0 ? config.height : 720,
                    config.frameRate > 0 ? config.frameRate : 15});
        }
        return enableLocalVideo(true, 3);
    }

    int stopScreenCapture() {
        return enableLocalVideo(false, 3);
    }

    /** Main (2) or sub (3) video of a remote user; its frames reach a canvas only while subscribed. */
    int subscribeRemoteVideo(boolean subscribe, int mediaType, long remoteUid) {
        synchronized (LOCK) {
            Set<Integer> types = subscribedVideo.computeIfAbsent(remoteUid, k -> new java.util.HashSet<>());
            if (subscribe) {
                types.add(mediaType);
            } else {
                types.remove(mediaType);
            }
            return OK;
        }
    }

    /** 1 is the front camera, 0 the back one. */
    int switchCamera(int position) {
        synchronized (LOCK) {
            if (!videoEnabled && !previewing) {
                return ERR_INVALID_STATE;
            }
            // Only the stored number flips, and frames look the same from either camera. The
            // native engine switches the capture device.
            camera = position < 0 ? 1 - camera : position;
            return OK;
        }
    }

    int getCurrentCamera() {
        synchronized (LOCK) {
            return camera;
        }
    }

    private interface OtherCall {
        void call(StandInEngine other);
    }

    private void tellOthersLocked(OtherCall call) {
        if (state != STATE_CONNECTED) {
            return;
        }
        final List<StandInEngine> others = othersInChannelLocked();
        post(() -> others.forEach(call::call));
    }

    // ---- video frames ----

    private void updateFrameTimerLocked() {
        boolean needed = !localCanvases.isEmpty() || !remoteCanvases.isEmpty();
        if (needed && frameTask == null && initialized) {
            // Frames go out every 66 ms (1000 / 15), whatever frame rate setVideoEncoderConfig
            // stored in videoSizes. The native engine renders at the capture rate.
            frameTask = engineThread.scheduleAtFixedRate(this::deliverFrames, 0, 1000 / 15, TimeUnit.MILLISECONDS);
        } else if (!needed && frameTask != null) {
            frameTask.cancel(false);
            frameTask = null;
        }
    }

    /** One frame to each canvas whose video is on: the local camera and screen, and subscribed remote users. */
    private void deliverFrames() {
        Map<IVideoRender, int[]> frames = new java.util.LinkedHashMap<>();
        synchronized (LOCK) {
            IVideoRender main = localCanvases.get(2);
            if (main != null && (videoEnabled || previewing)) {
                frames.put(main, videoSize(2));
            }
            IVideoRender sub = localCanvases.get(3);
            if (sub != null && subVideoEnabled) {
                frames.put(sub, videoSize(3));
            }
            if (state == STATE_CONNECTED) {
                for (StandInEngine other : othersInChannelLocked()) {
                    Map<Integer, IVideoRender> canvases = remoteCanvases.getOrDefault(other.uid, new HashMap<>());
                    Set<Integer> subscribed = subscribedVideo.getOrDefault(other.uid, new java.util.HashSet<>());
                    if (canvases.get(2) != null && subscribed.contains(2) && other.videoEnabled && !other.videoMuted) {
                        frames.put(canvases.get(2), other.videoSize(2));
                    }
                    if (canvases.get(3) != null && subscribed.contains(3) && other.subVideoEnabled) {
                        frames.put(canvases.get(3), other.videoSize(3));
                    }
                }
            }
        }
        for (Map.Entry<IVideoRender, int[]> e : frames.entrySet()) {
            VideoFrame frame = plainFrame(e.getValue()[0], e.getValue()[1]);
            e.getKey().onFrame(frame);
            frame.release();
        }
    }

    /** A frame of one colour (I420: a mid grey-blue). */
    private static VideoFrame plainFrame(int width, int height) {
        JavaI420Buffer buffer = JavaI420Buffer.allocate(width, height);
        fill(buffer.getDataY(), (byte) 0x5A);
        fill(buffer.getDataU(), (byte) 0xA0);
        fill(buffer.getDataV(), (byte) 0x70);
        return new VideoFrame(buffer, 0, System.nanoTime());
    }

    private static void fill(java.nio.ByteBuffer plane, byte value) {
        java.nio.ByteBuffer b = plane.duplicate();
        while (b.hasRemaining()) {
            b.put(value);
        }
    }

    // ---- audio devices, volumes and the channel's settings ----

    int setLoudspeakerMode(boolean enable) {
        synchronized (LOCK) {
            if (enable != loudspeaker) {
                loudspeaker = enable;
                // routing 3 is the loudspeaker, 2 the earpiece
                post(() -> sink.onAudioDeviceRoutingChanged(enable ? 3 : 2));
            }
            return OK;
        }
    }

    boolean getLoudspeakerMode() {
        synchronized (LOCK) {
            return loudspeaker;
        }
    }

    int setRecordDeviceMute(boolean mute) {
        synchronized (LOCK) {
            recordDeviceMuted = mute;
            return OK;
        }
    }

    boolean isRecordDeviceMute() {
        synchronized (LOCK) {
            return recordDeviceMuted;
        }
    }

    /** Signal volumes run from 0 to 400. */
    static int signalVolume(int volume) {
        return volume < 0 || volume > 400 ? ERR_INVALID_PARAM : OK;
    }

    /** Ear-back, mixing and effect volumes run from 0 to 100. */
    static int percentVolume(int volume) {
        return volume < 0 || volume > 100 ? ERR_INVALID_PARAM : OK;
    }

    /** The channel profile is chosen before joining. */
    int setChannelProfile(int profile) {
        synchronized (LOCK) {
            // The profile is validated but not kept, whereas the native engine applies it to the
            // channel.
            return state != STATE_IDLE ? ERR_INVALID_STATE : profile < 0 ? ERR_INVALID_PARAM : OK;
        }
    }

    /** Broadcaster 0 or audience 1; a change in the channel is reported. */
    int setUserRole(int role) {
        synchronized (LOCK) {
            if (role != 0 && role != 1) {
                return ERR_INVALID_PARAM;
            }
            int old = userRole;
            userRole = role;
            if (old != role && state == STATE_CONNECTED) {
                post(() -> sink.onUserRoleChanged(old, role));
            }
            return OK;
        }
    }

    /** Encryption is set before joining. */
    int enableMediaCrypto(LiteSDKMediaCryptoConfig config) {
        synchronized (LOCK) {
            if (state != STATE_IDLE) {
                return ERR_INVALID_STATE;
            }
            return config != null && config.enable && (config.key == null || config.key.isEmpty()) ? ERR_INVALID_PARAM : OK;
        }
    }

    /** A background image must exist; a colour or blur always applies. */
    int enableVirtualBackground(boolean enable, LiteSDKVirtualBackgroundSource source) {
        // Only the image file is checked. Frames stay one plain colour, so no background ever
        // shows, unlike the native engine, which replaces the background of the camera picture.
        final int reason = enable && source != null && source.backgroundSourceType == 2
                && (source.source == null || !new File(source.source).isFile()) ? 1 : 0;
        post(() -> sink.onVirtualBackgroundSourceEnabled(enable && reason == 0, reason));
        return OK;
    }

    /** The caption request of the private API reports the caption state that the parameters set. */
    int executePrivateApi(String json) {
        if (json == null || !json.contains("sdk.private.api.request.asr.caption")) {
            return OK;
        }
        String parameters = ShadowLiteEngineCenter.getParameters();
        com.google.gson.JsonObject set = parameters == null ? new com.google.gson.JsonObject()
                : com.google.gson.JsonParser.parseString(parameters).getAsJsonObject();
        com.google.gson.JsonElement enabled = set.get("sdk.enable.asr.caption");
        final boolean on = enabled != null && enabled.getAsBoolean();
        com.google.gson.JsonElement language = set.get("sdk.asr.caption.dst.language");
        synchronized (LOCK) {
            final int code = state == STATE_CONNECTED ? OK : ERR_INVALID_STATE;
            captionsOn = on && code == OK;
            captionLanguage = language == null ? "" : language.getAsString();
            post(() -> sink.onLabFeatureCallback("asr_caption_state",
                    "{\"state\":" + (on && code == OK ? 1 : 0) + ",\"code\":" + code + ",\"message\":\"\"}"));
        }
        return OK;
    }

    // ---- media relay ----

    int startMediaRelay(LiteSDKMediaRelayItem[] items) {
        synchronized (LOCK) {
            if (state != STATE_CONNECTED) {
                return ERR_INVALID_STATE;
            }
            if (items == null || items.length == 0) {
                return ERR_INVALID_PARAM;
            }
            if (relaying) {
                return 30110;
            }
            relaying = true;
            final LiteSDKMediaRelayItem dest = items[0];
            post(() -> {
                sink.OnMediaRelayStateDidChange(1, dest.channelName, dest.userId);
                sink.OnMediaRelayDidReceiveEvent(2, 0, dest.channelName, dest.userId);
                sink.OnMediaRelayStateDidChange(2, dest.channelName, dest.userId);
            });
            return OK;
        }
    }

    int updateMediaRelay(LiteSDKMediaRelayItem[] items) {
        synchronized (LOCK) {
            return !relaying ? ERR_INVALID_STATE : items == null || items.length == 0 ? ERR_INVALID_PARAM : OK;
        }
    }

    int stopMediaRelay() {
        synchronized (LOCK) {
            if (!relaying) {
                return ERR_INVALID_STATE;
            }
            relaying = false;
            post(() -> sink.OnMediaRelayStateDidChange(0, "", 0));
            return OK;
        }
    }

    // ---- audio mixing and effects (local PCM WAV files; no sound) ----

    /** The play time of a PCM WAV file in ms; -1 when it can't be opened, -2 when it is no WAV. */
    static long wavDurationMs(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return -1;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] header = new byte[44];
            in.readFully(header);
            java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(header).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            if (b.getInt(0) != 0x46464952 || b.getInt(8) != 0x45564157) {
                return -2;
            }
            int byteRate = b.getInt(28);
            return byteRate <= 0 ? -2 : (file.length() - 44) * 1000 / byteRate;
        } catch (IOException e) {
            return -2;
        }
    }

    /** The mixing plays for its loops (-1 forever) and then reports finished (0, 0); a file it can't play fails (1). */
    int startAudioMixing(LiteSDKCreateAudioMixingOption option) {
        synchronized (LOCK) {
            if (state != STATE_CONNECTED) {
                return ERR_INVALID_STATE;
            }
            if (option == null || option.path == null || option.path.isEmpty()) {
                return ERR_INVALID_PARAM;
            }
            cancelMixingLocked();
            // A URL fails here with open error 6 and an MP3 file with decode error 3. The native
            // engine plays online files and common compressed formats.
            long duration = wavDurationMs(option.path);
            if (duration < 0) {
                // error 6: open error, 3: decode error
                final int error = duration == -1 ? 6 : 3;
                post(() -> sink.onAudioMixingStateChanged(1, error));
                return OK;
            }
            mixingLeftMs = option.loopCount < 0 ? Long.MAX_VALUE / 2 : duration * Math.max(1, option.loopCount);
            scheduleMixingLocked();
            return OK;
        }
    }

    private void scheduleMixingLocked() {
        mixingStartedMs = System.currentTimeMillis();
        mixingTask = engineThread.schedule(() -> {
            synchronized (LOCK) {
                mixingTask = null;
                mixingLeftMs = 0;
            }
            sink.onAudioMixingStateChanged(0, 0);
        }, mixingLeftMs, TimeUnit.MILLISECONDS);
    }

    private boolean cancelMixingLocked() {
        if (mixingTask == null) {
            return false;
        }
        mixingTask.cancel(false);
        mixingTask = null;
        mixingLeftMs -= System.currentTimeMillis() - mixingStartedMs;
        return true;
    }

    /** A stopped mixing reports the interruption (1, 4). */
    int stopAudioMixing() {
        synchronized (LOCK) {
            boolean playing = cancelMixingLocked() || mixingLeftMs > 0;
            mixingLeftMs = 0;
            if (playing) {
                post(() -> sink.onAudioMixingStateChanged(1, 4));
            }
            return OK;
        }
    }

    int pauseAudioMixing() {
        synchronized (LOCK) {
            return cancelMixingLocked() ? OK : ERR_INVALID_STATE;
        }
    }

    int resumeAudioMixing() {
        synchronized (LOCK) {
            if (mixingTask != null || mixingLeftMs <= 0) {
                return ERR_INVALID_STATE;
            }
            scheduleMixingLocked();
            return OK;
        }
    }

    /** An effect plays for its loops and then reports finished; stopped effects report nothing. */
    int playEffect(int effectId, LiteSDKCreateAudioEffectOption option) {
        synchronized (LOCK) {
            if (state != STATE_CONNECTED) {
                return ERR_INVALID_STATE;
            }
            long duration = option == null ? -1 : wavDurationMs(option.path);
            if (duration < 0) {
                return ERR_INVALID_PARAM;
            }
            stopEffectLocked(effectId);
            long playMs = option.loopCount < 0 ? Long.MAX_VALUE / 2 : duration * Math.max(1, option.loopCount);
            effectTasks.put(effectId, engineThread.schedule(() -> {
                synchronized (LOCK) {
                    effectTasks.remove(effectId);
                }
                sink.onAudioEffectFinished(effectId);
            }, playMs, TimeUnit.MILLISECONDS));
            return OK;
        }
    }

    private boolean stopEffectLocked(int effectId) {
        ScheduledFuture<?> task = effectTasks.remove(effectId);
        if (task != null) {
            task.cancel(false);
        }
        return task != null;
    }

    int stopEffect(int effectId) {
        synchronized (LOCK) {
            stopEffectLocked(effectId);
            return OK;
        }
    }

    int stopAllEffects() {
        synchronized (LOCK) {
            new ArrayList<>(effectTasks.keySet()).forEach(this::stopEffectLocked);
            return OK;
        }
    }

    /** Volumes of an effect that plays. */
    int effectVolume(int effectId, int volume) {
        synchronized (LOCK) {
            return !effectTasks.containsKey(effectId) ? ERR_INVALID_STATE : percentVolume(volume);
        }
    }

    // ---- timers ----

    private void startTimersLocked() {
        if (statsTask == null && statsObserver != null) {
            statsTask = engineThread.scheduleAtFixedRate(this::reportStats, STATS_INTERVAL_MS, STATS_INTERVAL_MS,
                    TimeUnit.MILLISECONDS);
        }
    }

    private void cancelTimersLocked() {
        if (statsTask != null) {
            statsTask.cancel(false);
            statsTask = null;
        }
    }

    /** With no media every level is silence; remote entries list the members whose audio is on. */
    private void reportVolumes() {
        List<LiteSDKAudioVolumeInfo> remote = new ArrayList<>();
        synchronized (LOCK) {
            if (state != STATE_CONNECTED) {
                return;
            }
            for (StandInEngine other : othersInChannelLocked()) {
                if (other.audioEnabled) {
                    remote.add(newModel(LiteSDKAudioVolumeInfo.class, "setUid", other.uid, "setVolume", 0));
                }
            }
        }
        sink.onLocalAudioVolumeIndication(0, false);
        sink.onRemoteAudioVolumeIndication(remote.toArray(new LiteSDKAudioVolumeInfo[0]), 0);
    }

    private void reportStats() {
        LiteSDKMediaStatsObserver observer;
        List<StandInEngine> others;
        int duration;
        long myUid;
        synchronized (LOCK) {
            observer = statsObserver;
            if (observer == null || state != STATE_CONNECTED) {
                return;
            }
            others = othersInChannelLocked();
            duration = (int) ((System.currentTimeMillis() - joinTimeMs) / 1000);
            myUid = uid;
        }
        // Only the total duration is set, and the other fields keep their defaults. The native
        // engine fills the common stats with measured traffic and device figures.
        observer.onCommonStats(newModel(LiteSDKMediaStatsCommon.class, "setTotalDuration", duration));
        LiteSDKMediaStatsNetworkQuality[] quality = new LiteSDKMediaStatsNetworkQuality[others.size() + 1];
        // Every user, local and remote, gets quality 1 in both directions. The native engine
        // derives these values from measured network conditions.
        quality[0] = newModel(LiteSDKMediaStatsNetworkQuality.class, "setUserId", myUid, "setTxNetworkQuality", 1,
                "setRxNetworkQuality", 1);
        for (int i = 0; i < others.size(); i++) {
            quality[i + 1] = newModel(LiteSDKMediaStatsNetworkQuality.class, "setUserId", others.get(i).uid,
                    "setTxNetworkQuality", 1, "setRxNetworkQuality", 1);
        }
        observer.onNetworkQuality(quality);
    }

    /**
     * What the RTC server starts for the engines connected to a channel (the stand-in server's harness route):
     * {"type": "disconnect", "reason"} drops the engine from the channel for good (no rejoin), "error" with a "code"
     * is the engine's error, and "caption" is what the speech service recognized for the RTC user "uid" ("text", and
     * "translation" in the language that the caption request asked for, or "translationLanguage"), sent to engines
     * whose captions are on. Returns how many engines got it.
     */
    public static int serverEvent(String channelName, com.google.gson.JsonObject event) {
        List<StandInEngine> engines = new ArrayList<>();
        String type = event.get("type").getAsString();
        synchronized (LOCK) {
            for (StandInEngine e : ENGINES.values()) {
                if (e.state == STATE_CONNECTED && channelName.equals(e.channelName)
                        && (!type.equals("caption") || e.captionsOn)) {
                    engines.add(e);
                }
            }
            for (StandInEngine e : engines) {
                switch (type) {
                    case "disconnect":
                        e.leaveLocked(false);
                        int reason = event.get("reason").getAsInt();
                        post(() -> e.sink.onDisconnect(reason));
                        break;
                    case "error":
                        int code = event.get("code").getAsInt();
                        post(() -> e.sink.onError(code));
                        break;
                    default:
                        String translation = event.has("translation") ? event.get("translation").getAsString() : null;
                        String language = event.has("translationLanguage")
                                ? event.get("translationLanguage").getAsString() : e.captionLanguage;
                        com.google.gson.JsonObject caption = new com.google.gson.JsonObject();
                        caption.addProperty("user_id", event.get("uid").getAsLong());
                        caption.addProperty("timestamp", System.currentTimeMillis());
                        caption.addProperty("content", event.get("text").getAsString());
                        caption.addProperty("language", "CH");
                        caption.addProperty("is_final", true);
                        caption.addProperty("have_translation", translation != null && !language.isEmpty());
                        caption.addProperty("translation_language", language);
                        caption.addProperty("translated_text", language.isEmpty() ? null : translation);
                        com.google.gson.JsonArray captions = new com.google.gson.JsonArray();
                        captions.add(caption);
                        post(() -> e.sink.onLabFeatureCallback("asr_caption_result", captions.toString()));
                }
            }
        }
        return engines.size();
    }

    private List<StandInEngine> othersInChannelLocked() {
        List<StandInEngine> list = new ArrayList<>();
        for (StandInEngine e : ENGINES.values()) {
            if (e != this && e.state == STATE_CONNECTED && e.channelName != null && e.channelName.equals(channelName)) {
                list.add(e);
            }
        }
        return list;
    }
}
