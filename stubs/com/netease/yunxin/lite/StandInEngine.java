// Stand-in for the RTC native engine behind LiteEngine: channel state, sink callbacks and timers, no media.
package com.netease.yunxin.lite;

import com.netease.yunxin.lite.model.LiteSDKAudioVolumeInfo;
import com.netease.yunxin.lite.model.LiteSDKEngineSink;
import com.netease.yunxin.lite.model.LiteSDKJoinParameter;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsCommon;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsNetworkQuality;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsObserver;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamTaskCallback;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamTaskInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One engine instance. Every engine of this process that joins a channel name meets the others
 * there: they see each other join, leave and start or stop audio and video. Callbacks come from
 * one engine thread, as the native engine's do. Parameter meanings follow NERtcSinkWrapper.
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
    private long channelId;
    private long uid;
    private long joinTimeMs;
    private boolean audioEnabled;
    private boolean videoEnabled;
    private boolean subVideoEnabled;
    private LiteSDKMediaStatsObserver statsObserver;
    private ScheduledFuture<?> volumeTask;
    private ScheduledFuture<?> statsTask;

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
            initialized = true;
            return OK;
        }
    }

    int unInitialize() {
        synchronized (LOCK) {
            if (state != STATE_IDLE) {
                leaveLocked(false);
            }
            initialized = false;
            statsObserver = null;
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
                        sink.onUserVideoStart(other.uid, 640, 360, false, 2, false);
                    }
                    other.sink.onUserJoin(myUid, String.valueOf(myUid), "");
                    if (audioEnabled) {
                        other.sink.onUserAudioStart(myUid, false, 0);
                    }
                    if (videoEnabled) {
                        other.sink.onUserVideoStart(myUid, 640, 360, false, 2, false);
                    }
                }
                startTimersLocked();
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
        state = STATE_IDLE;
        liveTasks.clear();
        cancelTimersLocked();
        post(() -> {
            for (StandInEngine other : others) {
                other.sink.onUserLeave(myUid, 0, "");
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
            final List<StandInEngine> others = state == STATE_CONNECTED ? othersInChannelLocked() : new ArrayList<>();
            final long myUid = uid;
            post(() -> {
                if (!sub) {
                    sink.onVideoDeviceStateChanged("camera", enable ? 3 : 4);
                }
                for (StandInEngine other : others) {
                    if (enable) {
                        other.sink.onUserVideoStart(myUid, 640, 360, false, sub ? 3 : 2, false);
                    } else {
                        other.sink.onUserVideoStop(myUid, sub ? 3 : 2);
                    }
                }
            });
            return OK;
        }
    }

    int enableAudioVolumeIndication(boolean enable, long intervalMs) {
        synchronized (LOCK) {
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
        observer.onCommonStats(newModel(LiteSDKMediaStatsCommon.class, "setTotalDuration", duration));
        LiteSDKMediaStatsNetworkQuality[] quality = new LiteSDKMediaStatsNetworkQuality[others.size() + 1];
        quality[0] = newModel(LiteSDKMediaStatsNetworkQuality.class, "setUserId", myUid, "setTxNetworkQuality", 1,
                "setRxNetworkQuality", 1);
        for (int i = 0; i < others.size(); i++) {
            quality[i + 1] = newModel(LiteSDKMediaStatsNetworkQuality.class, "setUserId", others.get(i).uid,
                    "setTxNetworkQuality", 1, "setRxNetworkQuality", 1);
        }
        observer.onNetworkQuality(quality);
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
