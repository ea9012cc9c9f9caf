/*
 * Runs live-stream add, update and remove requests in a queue for each task id, and sends each
 * result to the app's callback on the main thread. Each public entry checks its inputs, wraps the
 * request in a TaskRunnable and hands it to postRequestTask. sRunnableMap holds one list per task
 * id: the head is the request posted to the misc handler, and later entries wait behind it. When a
 * request completes, runnableFinished drops it and posts the new head. Each call reports an API
 * event, and its id is stored on the runnable so the completion event can refer back to it.
 */
package com.netease.lava.nertc.impl.live;

import android.os.Handler;
import android.os.Looper;

import com.netease.lava.api.Trace;
import com.netease.lava.base.util.StringUtils;
import com.netease.lava.base.util.SystemUtils;
import com.netease.lava.nertc.impl.GlobalRef;
import com.netease.lava.nertc.impl.NERtcImpl;
import com.netease.lava.nertc.impl.SharedThread;
import com.netease.lava.nertc.interact.lbs.RtcLbsReportAddress;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.api.APICallback;
import com.netease.lava.nertc.reporter.api.ApiEvent;
import com.netease.lava.nertc.reporter.api.CallbackEvent;
import com.netease.lava.nertc.sdk.live.AddLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.DeleteLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamImageInfo;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamLayout;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamUserTranscoding;
import com.netease.lava.nertc.sdk.live.UpdateLiveTaskCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveTaskHelper {

    /**
     * Task id to queue of runnables; index 0 is the one already posted, the rest wait. Every read
     * and write happens inside synchronized on this map.
     */
    private static final HashMap<String, List<TaskRunnable>> sRunnableMap = new HashMap<>();
    /**
     * Bound to the main looper, so every app callback posted through it runs on the UI thread.
     */
    private static Handler sUiHandler;
    private static final String TAG = "LiveTaskHelper";

    static {
        sUiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the caller's code unchanged when it is nonzero, -1 when the token, channel id or
     * task info fails a check or posting fails, and 0 when the request was posted or queued. The
     * request itself runs later, and its result arrives through addLiveTaskCallback.
     */
    public static int addLiveStreamTask(final String roomServerUrl, int code, final String roomServerToken, final long channelId, NERtcLiveStreamTaskInfo info, final AddLiveTaskCallback addLiveTaskCallback, final PluginManager pluginManager) {
        TaskRunnable taskRunnable;
        int resultCode = -1;
        // taskInfoInvalid handles a null result here, and the report below also guards taskInfo
        // against null.
        final NERtcLiveStreamTaskInfo taskInfo = NERtcLiveStreamTaskInfo.deepCopy(info);
        if (code != 0) {
            resultCode = code;
            taskRunnable = null;
        } else if (tokenInvalid(roomServerToken) || cidInvalid(channelId) || taskInfoInvalid(taskInfo)) {
            taskRunnable = null;
        } else {
            // Runs on the misc handler thread. It builds the JSON body, sends the ADD request,
            // logs failures, then passes the result on so the queue for this id can move forward.
            taskRunnable = new TaskRunnable(taskInfo.taskId, LiveStreamTaskActionRequest.Action.ADD_TASK, addLiveTaskCallback) {
                @Override // com.netease.lava.nertc.impl.live.LiveTaskHelper.TaskRunnable, java.lang.Runnable
                public void run() {
                    String taskInfoString = LiveTaskHelper.convertTaskInfoToJson(taskInfo);
                    LiveTaskHelper.logD("add task : " + taskInfoString);
                    LiveStreamTaskActionRequest.Result result = new LiveStreamTaskActionRequest(roomServerUrl, roomServerToken, channelId, taskInfoString, LiveStreamTaskActionRequest.Action.ADD_TASK).request();
                    LiveTaskHelper.logD("add task  : " + result);
                    LiveTaskHelper.logOnError("addLiveStreamTask", taskInfoString, result);
                    LiveTaskHelper.onAddLiveStreamTask(this, taskInfo, addLiveTaskCallback, pluginManager, result);
                }
            };
            // True also when the runnable only joined the queue behind a running request for the
            // same id.
            boolean posted = postRequestTask(taskInfo.taskId, taskRunnable);
            if (posted) {
                resultCode = 0;
            }
            if (!posted) {
                Trace.e(TAG, "addLiveStreamTask ,  but post err , task id : " + taskInfo.taskId);
            }
        }
        // The event is reported for every call, rejected ones included, with the caller's own info
        // object. Its returned id is kept on the runnable so the completion report can point back
        // to it.
        long reportApiEvent = reportApiEvent("addLiveStreamTask", resultCode, taskInfo != null ? taskInfo.taskId : null, pluginManager, info);
        if (taskRunnable != null) {
            taskRunnable.setRequestId(reportApiEvent);
        }
        return resultCode;
    }

    /**
     * Appends to the tail of the id's queue and creates the list on first use. postRequestTask
     * already holds the map lock, and Java monitors are reentrant, so the nested synchronized does
     * not block.
     */
    private static void addRunnableToMap(String taskId, TaskRunnable taskRunnable) {
        HashMap<String, List<TaskRunnable>> hashMap = sRunnableMap;
        synchronized (hashMap) {
            List<TaskRunnable> runnableList = hashMap.get(taskId);
            if (runnableList == null) {
                runnableList = new ArrayList<>();
                hashMap.put(taskId, runnableList);
            }
            runnableList.add(taskRunnable);
        }
    }

    /**
     * Zero is the only channel id rejected; the id is logged in debug builds before the check.
     */
    private static boolean cidInvalid(long cid) {
        logD("channelId : " + cid);
        if (cid != 0) {
            return false;
        }
        Trace.e(TAG, "cid  is 0");
        return true;
    }

    /**
     * Removes only ids whose queue is empty; ids with a running or waiting runnable keep their
     * entries.
     */
    public static void clear() {
        synchronized (sRunnableMap) {
            Iterator<Map.Entry<String, List<TaskRunnable>>> itor = sRunnableMap.entrySet().iterator();
            while (itor.hasNext()) {
                if (itor.next().getValue().isEmpty()) {
                    itor.remove();
                }
            }
        }
    }

    /**
     * Builds the request body from the task info. A JSONException is caught and printed, and the
     * partly built object is still returned as a string.
     */
    private static String convertTaskInfoToJson(NERtcLiveStreamTaskInfo taskInfo) {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("version", 1);
            object.putOpt("hostUid", GlobalRef.localUid);
            object.putOpt("taskId", taskInfo.taskId);
            object.putOpt("record", taskInfo.serverRecordEnabled);
            object.putOpt("streamUrl", taskInfo.url);
            NERtcLiveStreamLayout layout = taskInfo.layout;
            JSONObject liveStreamLayout = new JSONObject();
            JSONObject canvas = new JSONObject();
            canvas.put("width", layout.width);
            canvas.put("height", layout.height);
            canvas.put("color", layout.backgroundColor);
            liveStreamLayout.put("canvas", canvas);
            // A non-null image list takes priority over the single backgroundImg, which is then
            // ignored.
            if (layout.backgroundImgList != null) {
                JSONArray images = new JSONArray();
                Iterator<NERtcLiveStreamImageInfo> it = layout.backgroundImgList.iterator();
                while (it.hasNext()) {
                    NERtcLiveStreamImageInfo imageInfo = it.next();
                    JSONObject image2 = new JSONObject();
                    image2.put("url", imageInfo.url);
                    // A size of zero or less falls back to the canvas size, e.g. width 0 on a
                    // 1280x720 canvas is sent as 1280.
                    image2.put("width", imageInfo.width > 0 ? imageInfo.width : layout.width);
                    image2.put("height", imageInfo.height > 0 ? imageInfo.height : layout.height);
                    image2.put("x", imageInfo.x);
                    image2.put("y", imageInfo.y);
                    image2.put("adaption", 1);
                    image2.put("zOrder", imageInfo.zOrder);
                    images.put(image2);
                }
                liveStreamLayout.put("images", images);
            } else if (layout.backgroundImg != null) {
                JSONArray images2 = new JSONArray();
                JSONObject json = new JSONObject();
                json.put("url", layout.backgroundImg.url);
                json.put("width", layout.backgroundImg.width > 0 ? layout.backgroundImg.width : layout.width);
                json.put("height", layout.backgroundImg.height > 0 ? layout.backgroundImg.height : layout.height);
                json.put("x", layout.backgroundImg.x);
                json.put("y", layout.backgroundImg.y);
                json.put("adaption", 1);
                images2.put(json);
                liveStreamLayout.put("images", images2);
            }
            JSONArray users = new JSONArray();
            // The list is non-null here because taskInfoInvalid rejects a null or empty list
            // before any runnable is built.
            for (NERtcLiveStreamUserTranscoding trans : layout.userTranscodingList) {
                // Users that push neither audio nor video are left out, so users may end up as an
                // empty array.
                if (trans.audioPush || trans.videoPush) {
                    JSONObject user = new JSONObject();
                    user.put("uid", GlobalRef.tryGetLocalUid(trans.uid));
                    user.put("width", trans.width);
                    user.put("height", trans.height);
                    user.put("x", trans.x);
                    user.put("y", trans.y);
                    user.put("pushAudio", trans.audioPush);
                    user.put("pushVideo", trans.videoPush);
                    // Sends the enum's ordinal, so reordering the adaption constants changes the
                    // value on the wire.
                    user.put("adaption", trans.adaption.ordinal());
                    user.put("zOrder", trans.zOrder);
                    users.put(user);
                }
            }
            liveStreamLayout.put("users", users);
            object.put("layout", liveStreamLayout);
            // Audio fields are written only when set: bitrate and channels above zero, sample rate
            // and profile non-null. An empty audioParam object is still sent when none are set.
            if (taskInfo.config != null) {
                JSONObject config = new JSONObject();
                config.put("singleVideoNoTrans", taskInfo.config.singleVideoPassThrough);
                config.put("interruptedPlaceImage", taskInfo.config.interruptedPlaceImage);
                JSONObject audioParam = new JSONObject();
                if (taskInfo.config.audioBitrate > 0) {
                    audioParam.put("bitRate", taskInfo.config.audioBitrate);
                }
                if (taskInfo.config.sampleRate != null) {
                    audioParam.put("sampleRate", taskInfo.config.sampleRate.sampleRate());
                }
                if (taskInfo.config.channels > 0) {
                    audioParam.put("channels", taskInfo.config.channels);
                }
                if (taskInfo.config.audioCodecProfile != null) {
                    audioParam.put("codecProfile", taskInfo.config.audioCodecProfile.codecProfile());
                }
                config.put("audioParam", audioParam);
                object.put("config", config);
            }
            if (taskInfo.extraInfo != null) {
                object.put("extraInfo", taskInfo.extraInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Returns the head of the id's queue, the runnable currently posted, or null when the id has
     * no entry or an empty list.
     */
    private static TaskRunnable findOldestRunnableById(String taskId) {
        synchronized (sRunnableMap) {
            List<TaskRunnable> runnableList = sRunnableMap.get(taskId);
            if (runnableList != null) {
                if (!runnableList.isEmpty()) {
                    return runnableList.get(0);
                }
            }
            return null;
        }
    }

    /**
     * Builds a flat string of tagged fields for the API event report. Each transcoding user i adds
     * tags such as [L-TRANS-0-UID] through [L-TRANS-0-Z]. backgroundImgList is not included.
     */
    private static String getTaskInfo(NERtcLiveStreamTaskInfo taskInfo) {
        String info = "[ID]:" + taskInfo.taskId + " [URL]:" + taskInfo.url + " [REC]:" + taskInfo.serverRecordEnabled + " [MODE]:" + taskInfo.liveMode;
        if (taskInfo.layout != null) {
            info = info + " [L-WID]:" + taskInfo.layout.width + " [L-HEI]:" + taskInfo.layout.height + " [L-COL]:" + taskInfo.layout.backgroundColor;
            if (taskInfo.layout.backgroundImg != null) {
                info = info + " [L-IMG-URL]:" + taskInfo.layout.backgroundImg.url + " [L-IMG-X]:" + taskInfo.layout.backgroundImg.x + " [L-IMG-Y]:" + taskInfo.layout.backgroundImg.y + " [L-IMG-WID]:" + taskInfo.layout.backgroundImg.width + " [L-IMG-HEI]:" + taskInfo.layout.backgroundImg.height;
            }
        }
        if (taskInfo.config != null) {
            info = info + " [CONFIG-PASS]:" + taskInfo.config.singleVideoPassThrough + " [CONFIG-BITRATE]:" + taskInfo.config.audioBitrate + " [CONFIG-SAMPLERATE]:" + taskInfo.config.sampleRate + " [CONFIG-CHA]:" + taskInfo.config.channels + " [CONFIG-PROFILE]:" + taskInfo.config.audioCodecProfile;
        }
        if (taskInfo.extraInfo != null) {
            info = info + " [EXTRA]:" + taskInfo.extraInfo;
        }
        if (taskInfo.layout != null && taskInfo.layout.userTranscodingList != null) {
            for (int i = 0; i < taskInfo.layout.userTranscodingList.size(); i++) {
                info = info + " [L-TRANS-" + i + "-UID]:" + taskInfo.layout.userTranscodingList.get(i).uid;
                String info2 = info + " [L-TRANS-" + i + "-VIDEOPUSH]:" + taskInfo.layout.userTranscodingList.get(i).videoPush;
                String info3 = info2 + " [L-TRANS-" + i + "-AUDIOPUSH]:" + taskInfo.layout.userTranscodingList.get(i).audioPush;
                String info4 = info3 + " [L-TRANS-" + i + "-X]:" + taskInfo.layout.userTranscodingList.get(i).x;
                String info5 = info4 + " [L-TRANS-" + i + "-Y]:" + taskInfo.layout.userTranscodingList.get(i).y;
                String info6 = info5 + " [L-TRANS-" + i + "-WID]:" + taskInfo.layout.userTranscodingList.get(i).width;
                String info7 = info6 + " [L-TRANS-" + i + "-HEI]:" + taskInfo.layout.userTranscodingList.get(i).height;
                info = info7 + " [L-TRANS-" + i + "-Z]:" + taskInfo.layout.userTranscodingList.get(i).zOrder;
            }
        }
        return info;
    }

    /**
     * Writes only when both SystemUtils checks pass for the application context, so release builds
     * log nothing here.
     */
    private static void logD(String message) {
        if (SystemUtils.isAppDebug(GlobalRef.applicationContext)) {
            if (SystemUtils.isHostLava(GlobalRef.applicationContext)) {
                Trace.i(TAG, message);
            }
        }
    }

    /**
     * Failed results are logged at error level whatever the debug state.
     */
    private static void logOnError(String method, String taskInfo, LiveStreamTaskActionRequest.Result result) {
        if (result.code != 0) {
            Trace.e(TAG, method + " , " + result + " , " + taskInfo);
        }
    }

    // Consecutive pending update tasks are collapsed into the newest one; the dropped ones are reported with code 1301.
    private static void mergeUpdateTask(String taskId, TaskRunnable taskRunnable) {
        // Example: queue [A, U1, U2, U3] with U3 new. The first loop moves frontIndex from 3 down
        // to 1, the second collects U1 and U2, and the third adds U3. U1 and U2 are removed and U3
        // stays.
        synchronized (sRunnableMap) {
            List<TaskRunnable> rList = sRunnableMap.get(taskId);
            if (rList != null) {
                if (!rList.isEmpty()) {
                    // -1 means the runnable has already left the queue, so there is nothing to
                    // merge.
                    int myIndex = rList.indexOf(taskRunnable);
                    if (myIndex == -1) {
                        return;
                    }
                    List<TaskRunnable> removeList = new ArrayList<>();
                    // Walk back over the updates directly before this one, stopping at 1 because
                    // index 0 is already running and must not be cancelled.
                    int frontIndex = myIndex;
                    while (frontIndex > 1 && rList.get(frontIndex - 1).taskAction == LiveStreamTaskActionRequest.Action.UPDATE_TASK) {
                        frontIndex--;
                    }
                    while (frontIndex < myIndex && rList.get(frontIndex).taskAction == LiveStreamTaskActionRequest.Action.UPDATE_TASK) {
                        removeList.add(rList.get(frontIndex));
                        frontIndex++;
                    }
                    // The new runnable was appended last, so in practice this loop adds only
                    // itself.
                    while (myIndex < rList.size() && rList.get(myIndex).taskAction == LiveStreamTaskActionRequest.Action.UPDATE_TASK) {
                        removeList.add(rList.get(myIndex));
                        myIndex++;
                    }
                    // With one entry the list holds only the new update, and nothing is dropped.
                    if (removeList.size() <= 1) {
                        return;
                    }
                    logD("remove update tasks : " + removeList.subList(0, removeList.size() - 1));
                    // The last entry, the newest update, is excluded from the removal and stays
                    // queued.
                    rList.removeAll(removeList.subList(0, removeList.size() - 1));
                    // The dropped callbacks are posted to the main thread, so they fire after this
                    // lock is released.
                    sUiHandler.post(() -> {
                        for (int i = 0; i < removeList.size() - 1; i++) {
                            TaskRunnable removed = removeList.get(i);
                            Object tempCallback = removed.callback;
                            if (tempCallback instanceof UpdateLiveTaskCallback) {
                                ((UpdateLiveTaskCallback) tempCallback).onUpdateLiveStreamTask(removed.taskId, 1301);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Order: report the callback event, advance the queue so the next request for the id starts,
     * then post the app callback with the server's result code.
     */
    private static void onAddLiveStreamTask(TaskRunnable taskRunnable, NERtcLiveStreamTaskInfo taskInfo, AddLiveTaskCallback addLiveTaskCallback, PluginManager pluginManager, LiveStreamTaskActionRequest.Result result) {
        reportCallbackEvent(taskRunnable.getRequestId(), "onAddLiveStreamTask", result.code, pluginManager, result.lbsLiveStreamReport, result.rtt);
        runnableFinished(taskRunnable, taskInfo.taskId);
        if (addLiveTaskCallback != null) {
            sUiHandler.post(() -> addLiveTaskCallback.onAddLiveStreamTask(taskInfo.taskId, result.code));
        }
    }

    /**
     * Same steps as onAddLiveStreamTask for a remove result, keyed by the bare task id.
     */
    private static void onRemoveLiveTaskCallback(TaskRunnable taskRunnable, String taskId, DeleteLiveTaskCallback deleteLiveTaskCallback, PluginManager pluginManager, LiveStreamTaskActionRequest.Result result) {
        reportCallbackEvent(taskRunnable.getRequestId(), "onDeleteLiveStreamTask", result.code, pluginManager, result.lbsLiveStreamReport, result.rtt);
        runnableFinished(taskRunnable, taskId);
        if (deleteLiveTaskCallback != null) {
            sUiHandler.post(() -> deleteLiveTaskCallback.onDeleteLiveStreamTask(taskId, result.code));
        }
    }

    /**
     * Same steps as onAddLiveStreamTask for an update result.
     */
    private static void onUpdateLiveStreamTask(TaskRunnable taskRunnable, NERtcLiveStreamTaskInfo taskInfo, UpdateLiveTaskCallback updateLiveTaskCallback, PluginManager pluginManager, LiveStreamTaskActionRequest.Result result) {
        reportCallbackEvent(taskRunnable.getRequestId(), "onUpdateLiveStreamTask", result.code, pluginManager, result.lbsLiveStreamReport, result.rtt);
        runnableFinished(taskRunnable, taskInfo.taskId);
        if (updateLiveTaskCallback != null) {
            sUiHandler.post(() -> updateLiveTaskCallback.onUpdateLiveStreamTask(taskInfo.taskId, result.code));
        }
    }

    /**
     * Reads the head and appends under one lock, so two concurrent callers cannot both find the
     * queue empty and both post. With no head, the new runnable becomes the head and is posted
     * now. Otherwise it waits for runnableFinished, and an update is first merged with earlier
     * waiting updates.
     */
    private static boolean postRequestTask(String taskId, TaskRunnable taskRunnable) {
        TaskRunnable exeRunnable;
        synchronized (sRunnableMap) {
            exeRunnable = findOldestRunnableById(taskId);
            addRunnableToMap(taskId, taskRunnable);
        }
        if (exeRunnable == null) {
            // Returns Handler.post's result, which is false when the message could not be queued.
            return postRunnable(taskRunnable);
        }
        if (taskRunnable.taskAction == LiveStreamTaskActionRequest.Action.UPDATE_TASK) {
            mergeUpdateTask(taskId, taskRunnable);
        }
        logD("pending task , task id : " + taskId);
        return true;
    }

    /**
     * Every request runnable, first or next in line, is posted to this shared misc handler.
     */
    private static boolean postRunnable(Runnable runnable) {
        return SharedThread.getMisc().getHandler().post(runnable);
    }

    /**
     * Same return codes as addLiveStreamTask; it requires a non-empty taskId instead of a task
     * info.
     */
    public static int removeLiveStreamTask(final String roomServerUrl, int code, final String roomServerToken, final long channelId, final String taskId, final DeleteLiveTaskCallback deleteLiveTaskCallback, final PluginManager pluginManager) {
        TaskRunnable taskRunnable;
        int resultCode = -1;
        if (code != 0) {
            resultCode = code;
            taskRunnable = null;
        } else if (tokenInvalid(roomServerToken) || cidInvalid(channelId) || StringUtils.isEmpty(taskId)) {
            taskRunnable = null;
        } else {
            taskRunnable = new TaskRunnable(taskId, LiveStreamTaskActionRequest.Action.REMOVE_TASK, deleteLiveTaskCallback) {
                @Override // com.netease.lava.nertc.impl.live.LiveTaskHelper.TaskRunnable, java.lang.Runnable
                public void run() {
                    // The remove body carries only the task id.
                    JSONObject object = new JSONObject();
                    try {
                        object.putOpt("taskId", taskId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String taskInfoJson = object.toString();
                    LiveTaskHelper.logD("remove task : " + taskInfoJson);
                    LiveStreamTaskActionRequest.Result result = new LiveStreamTaskActionRequest(roomServerUrl, roomServerToken, channelId, taskInfoJson, LiveStreamTaskActionRequest.Action.REMOVE_TASK).request();
                    LiveTaskHelper.logD("remove task : " + result);
                    LiveTaskHelper.logOnError("updateLiveStreamTask", taskInfoJson, result);
                    LiveTaskHelper.onRemoveLiveTaskCallback(this, taskId, deleteLiveTaskCallback, pluginManager, result);
                }
            };
            boolean posted = postRequestTask(taskId, taskRunnable);
            if (posted) {
                resultCode = 0;
            }
            if (!posted) {
                Trace.e(TAG, "removeLiveStreamTask ,  but post err , task id : " + taskId);
            }
        }
        // No task info is attached to remove events, so the report carries only the id.
        long reportApiEvent = reportApiEvent("removeLiveStreamTask", resultCode, taskId, pluginManager, null);
        if (taskRunnable != null) {
            taskRunnable.setRequestId(reportApiEvent);
        }
        return resultCode;
    }

    /**
     * A null task id is reported as the literal "null-value". Update events also have
     * setDisableFrequency(true) set. Returns the id given by pluginManager.reportEvent, which the
     * caller stores as the request id.
     */
    private static long reportApiEvent(String apiName, int code, String taskId, PluginManager pluginManager, NERtcLiveStreamTaskInfo info) {
        HashMap<String, Object> param = new HashMap<>();
        String key = "taskId";
        if (taskId == null) {
            taskId = "null-value";
        }
        param.put(key, taskId);
        if (info != null) {
            param.put("taskInfo", getTaskInfo(info));
        }
        ApiEvent event = new ApiEvent(apiName, code, param);
        if ("updateLiveStreamTask".equals(apiName)) {
            event.setDisableFrequency(true);
        }
        return pluginManager.reportEvent(event);
    }

    /**
     * A request id of zero or less means no API event is linked, so nothing is reported.
     */
    private static void reportCallbackEvent(long requestId, String callbackName, int code, PluginManager pluginManager, List<RtcLbsReportAddress> lbsReports, long rtt) {
        if (requestId > 0) {
            pluginManager.reportEvent(new CallbackEvent(callbackName, requestId, code, null, lbsReports, rtt));
        }
    }

    /**
     * Removes the finished runnable and then posts the new head, if any, outside the lock. If the
     * id has no entry or an empty list, it logs an error and posts nothing, so that id's queue
     * does not advance from here.
     */
    private static void runnableFinished(TaskRunnable taskRunnable, String taskId) {
        TaskRunnable nextRunnable;
        synchronized (sRunnableMap) {
            List<TaskRunnable> runnableList = sRunnableMap.get(taskId);
            if (runnableList == null || runnableList.isEmpty()) {
                Trace.e(TAG, "taskFinished ,  but not found in map , task id : " + taskId);
                return;
            }
            runnableList.remove(taskRunnable);
            nextRunnable = findOldestRunnableById(taskId);
        }
        if (nextRunnable != null) {
            postRunnable(nextRunnable);
        }
    }

    /**
     * Returns true and logs the first failed check. Any mode other than video passes the last
     * check, and video mode passes only when the first user pushes video. As a side effect, when
     * GlobalRef.enableNegativeUid is set, each user's uid is replaced with NERtcImpl.checkUid's
     * result.
     */
    private static boolean taskInfoInvalid(NERtcLiveStreamTaskInfo taskInfo) {
        String msg;
        if (taskInfo == null) {
            msg = "task info is null";
        } else if (StringUtils.isEmpty(taskInfo.taskId)) {
            msg = "taskInfo id is empty";
        } else if (StringUtils.isEmpty(taskInfo.url)) {
            msg = "taskInfo url is empty";
        } else if (taskInfo.layout == null) {
            msg = "taskInfo layout is null";
        } else if (taskInfo.layout.userTranscodingList == null || taskInfo.layout.userTranscodingList.isEmpty()) {
            msg = "layout userTranscodingList is empty";
        } else if (NERtcLiveStreamTaskInfo.NERtcLiveStreamMode.kNERtcLsModeVideo != taskInfo.liveMode || taskInfo.layout.userTranscodingList.get(0).videoPush) {
            if (GlobalRef.enableNegativeUid) {
                for (NERtcLiveStreamUserTranscoding userTranscoding : taskInfo.layout.userTranscodingList) {
                    userTranscoding.uid = NERtcImpl.checkUid(userTranscoding.uid);
                }
            }
            return false;
        } else {
            msg = "video model , but first user disable video";
        }
        Trace.e(TAG, msg);
        return true;
    }

    /**
     * Null or empty, as StringUtils.isEmpty decides, is rejected.
     */
    private static boolean tokenInvalid(String roomServerToken) {
        if (!StringUtils.isEmpty(roomServerToken)) {
            return false;
        }
        Trace.e(TAG, "room server token empty");
        return true;
    }

    /**
     * Follows the same steps and return codes as addLiveStreamTask. Through postRequestTask, an
     * update queued behind a running request replaces earlier waiting updates for the same id.
     */
    public static int updateLiveStreamTask(final String roomServerUrl, int code, final String roomServerToken, final long channelId, NERtcLiveStreamTaskInfo info, final UpdateLiveTaskCallback updateLiveTaskCallback, PluginManager pluginManager) {
        TaskRunnable taskRunnable;
        int resultCode = -1;
        final NERtcLiveStreamTaskInfo taskInfo = NERtcLiveStreamTaskInfo.deepCopy(info);
        if (code != 0) {
            resultCode = code;
            taskRunnable = null;
        } else if (tokenInvalid(roomServerToken) || cidInvalid(channelId) || taskInfoInvalid(taskInfo)) {
            taskRunnable = null;
        } else {
            taskRunnable = new TaskRunnable(taskInfo.taskId, LiveStreamTaskActionRequest.Action.UPDATE_TASK, updateLiveTaskCallback) {
                @Override // com.netease.lava.nertc.impl.live.LiveTaskHelper.TaskRunnable, java.lang.Runnable
                public void run() {
                    String taskInfoString = LiveTaskHelper.convertTaskInfoToJson(taskInfo);
                    LiveTaskHelper.logD("update task : " + taskInfoString);
                    LiveStreamTaskActionRequest.Result result = new LiveStreamTaskActionRequest(roomServerUrl, roomServerToken, channelId, taskInfoString, LiveStreamTaskActionRequest.Action.UPDATE_TASK).request();
                    LiveTaskHelper.logD("update task  : " + result);
                    LiveTaskHelper.logOnError("updateLiveStreamTask", taskInfoString, result);
                    LiveTaskHelper.onUpdateLiveStreamTask(this, taskInfo, updateLiveTaskCallback, pluginManager, result);
                }
            };
            boolean posted = postRequestTask(taskInfo.taskId, taskRunnable);
            if (posted) {
                resultCode = 0;
            }
            if (!posted) {
                Trace.e(TAG, "updateLiveStreamTask ,  but post err , task id : " + taskInfo.taskId);
            }
        }
        long reportApiEvent = reportApiEvent("updateLiveStreamTask", resultCode, taskInfo != null ? taskInfo.taskId : null, pluginManager, info);
        if (taskRunnable != null) {
            taskRunnable.setRequestId(reportApiEvent);
        }
        return resultCode;
    }

    /**
     * Holds the task id, the action and the app callback for one queued request. The base run is
     * empty, and each entry point overrides it. The callback is typed Object so mergeUpdateTask
     * can test its type before notifying. The request id get and set methods come from
     * APICallback.
     */
    private static class TaskRunnable extends APICallback implements Runnable {
        Object callback;
        String taskId;
        LiveStreamTaskActionRequest.Action taskAction;

        public TaskRunnable(String taskId, LiveStreamTaskActionRequest.Action taskAction, Object callback) {
            this.taskId = taskId;
            this.taskAction = taskAction;
            this.callback = callback;
        }

        public void run() {
        }

        @Override // java.lang.Object
        public String toString() {
            // Shown in the debug log of the updates that mergeUpdateTask drops; it prints the
            // action's path.
            return "TaskRunnable{taskId ='" + this.taskId + "', action =" + this.taskAction.path + "}";
        }
    }
}
