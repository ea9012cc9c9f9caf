/*
 * Collects events into per-class trackers, uploads the files attached to file events, and sends
 * the trackers' pending events as one JSON body. When either step fails, it reschedules the work
 * on the handler. addEvent routes an event to the tracker registered for its exact class and, for
 * file events, zips and uploads the files. report gathers every tracker's JSON under its event
 * name together with a common block, and checkRetry uses the response code to either clear or age
 * the trackers' retry lists. Retries are posted as RetryTask runnables whose delay is the smallest
 * wait any tracker asks for, and a task due within ten seconds of one already pending is not
 * posted.
 */
package com.netease.yunxin.report.sdk;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.LongSparseArray;

import com.netease.yunxin.nos.sdk.NosComponent;
import com.netease.yunxin.nos.sdk.NosFacade;
import com.netease.yunxin.nos.sdk.UploadCallback;
import com.netease.yunxin.report.a.b;
import com.netease.yunxin.report.a.c_2;
import com.netease.yunxin.report.a.d_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsEventReport {

    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String HEADER_KEY_APP_KEY = "appkey";
    private static final String HEADER_SDK_TYPE = "sdktype";
    private static final String HEADER_SDK_VERSION = "sdkver";
    private static final String HEADER_PLATFORM = "platform";
    private static final String UTF_8 = "UTF-8";
    private static final String CODE_KEY = "code";

    /**
     * Set by release and cleared by startMonitor; while true, addEvent drops events, but report
     * and already scheduled retries still run.
     */
    protected boolean released;
    protected ReportComponent reportComponent;
    private String mServer;
    protected Handler handler;
    private String sessionId = null;
    /**
     * Shared by every loop in this class: event routing, JSON building, retry marking and delay
     * calculation all walk these trackers.
     */
    private HashMap<Class, AbsEventTracker> trackerMap = new HashMap<>();
    /**
     * Pending tasks keyed by their absolute elapsedRealtime due time; each task removes its own
     * key when it runs, so these arrays hold only tasks not yet run.
     */
    private LongSparseArray<RetryTask> retryReportTasks = new LongSparseArray<>();
    private LongSparseArray<RetryTask> retryFileTasks = new LongSparseArray<>();
    private File zipDir;

    /**
     * Pairs an action with its due time; a null action makes run do nothing.
     */
    static class RetryTask implements Runnable {

        long innerExecuteTime;
        Runnable innerAction;

        RetryTask(long innerExecuteTime, Runnable innerAction) {
            this.innerExecuteTime = innerExecuteTime;
            this.innerAction = innerAction;
        }

        @Override
        public void run() {
            if (innerAction == null) {
                return;
            }
            innerAction.run();
        }
    }

    AbsEventReport(Handler handler, File zipDir, ReportComponent reportComponent) {
        this.handler = handler;
        this.reportComponent = reportComponent;
        this.zipDir = zipDir;
        this.mServer = reportComponent.getServer();

        NosFacade.setupOnce(
                new NosComponent.Builder(reportComponent.getContext(), reportComponent.getAppKey())
                        .build(),
                false);
    }

    /** 设置需要处理的事件type */
    public void setupTrackers(HashMap<Class, AbsEventTracker> trackers) {
        // Clears first, so a null argument leaves no trackers and every later event is dropped as
        // unmatched.
        trackerMap.clear();
        if (trackers != null) {
            trackerMap.putAll(trackers);
        }
    }

    /** 收到新的事件 */
    public void addEvent(IEvent event) {
        if (event == null || released) {
            return;
        }
        // Lookup uses the exact runtime class, so an event whose class is only a subclass of a
        // registered key finds no tracker.
        AbsEventTracker tracker = trackerMap.get(event.getClass());
        if (tracker == null) {
            c_2.b(
                    reportComponent.getSdkType(),
                    tag(),
                    "cannot find trace , event : " + event);
            return;
        }
        // The event is stored before its files are uploaded; the tracker holds it until a report
        // finds its file uploaded or its file retries used up.
        tracker.addEvent(event);

        // Events that are not file events return at once inside uploadFile.
        uploadFile(event);
    }

    /** 处理事件文件压缩包 */
    private boolean tryZipFile(AbsFileEvent event) {
        // 是否已经压缩好了
        if (event.zipFileExists()) {
            // On a retry, a zip left from an earlier failed upload is sent again instead of being
            // rebuilt.
            return true;
        }

        List<String> files = event.getOriginFiles();
        if (files == null || files.isEmpty()) {
            // An event with no files throws instead of returning false, so the exception reaches
            // whoever called addEvent or uploadAllFile.
            throw new RuntimeException("try upload file  , but the event not set files");
        }
        File zipFile = createZipFile(event);

        try {
            // If this call throws or leaves no file at zipFile, the event counts one failed file
            // attempt and a file retry is scheduled, the same as a failed upload.
            d_2.a(files, zipFile.getAbsolutePath());
        } catch (Exception exception) {
            exception.printStackTrace();
            onFileUploadFail(event);
            return false;
        }

        if (zipFile.exists()) {
            // Recorded only when the file exists, so after a failed attempt zipFileExists stays
            // false and the next try builds under a new name.
            event.setZipFile(zipFile);
            return true;
        }

        onFileUploadFail(event);
        return false;
    }

    private File createZipFile(AbsFileEvent event) {
        if (!zipDir.exists()) {
            zipDir.mkdirs();
        }
        // For example, hash 12345 at elapsed time 98000 ms gives 12345_98000.zip, so repeated
        // attempts for one event get distinct names.
        String name =
                String.valueOf(event.hashCode()) + "_" + SystemClock.elapsedRealtime() + ".zip";
        return new File(zipDir, name);
    }

    private void uploadFile(IEvent event) {
        if (!(event instanceof AbsFileEvent)) {
            return;
        }
        AbsFileEvent fileEvent = (AbsFileEvent) event;
        // 已经上传了，不再处理
        if (fileEvent.fileUploaded()) {
            return;
        }

        // A false result means tryZipFile has already counted the failure and scheduled a retry.
        if (!tryZipFile(fileEvent)) {
            return;
        }

        String path = fileEvent.getZipFile().getAbsolutePath();

        NosFacade.uploadSync(
                reportComponent.getSdkType(),
                reportComponent.getSdkVersion(),
                path,
                path,
                null,
                new UploadCallback() {
                    @Override
                    public void onSuccess(Object obj, String url) {
                        // Setting the URL makes fileUploaded true, so uploadFile skips this event
                        // from now on and the next report moves it to the tracker's retry list to
                        // be sent.
                        fileEvent.setFileUrl(url);
                        // 删除压缩文件
                        fileEvent.getZipFile().delete();
                        // 删除原始文件
                        if (fileEvent.deleteOriginFile()) {
                            // Originals are removed only when the subclass opts in through
                            // deleteOriginFile, which is false by default.
                            List<String> paths = fileEvent.getOriginFiles();
                            if (paths != null && !paths.isEmpty()) {
                                for (String s : paths) {
                                    d_2.a(new File(s));
                                }
                            }
                        }
                        onFileUploadSuccess(fileEvent);
                    }

                    @Override
                    public void onFailure(Object obj, int code, String msg) {
                        c_2.b(
                                reportComponent.getSdkType(),
                                logTag(),
                                "file upload failed , event : "
                                        + fileEvent.getClass().getSimpleName()
                                        + ", code : "
                                        + code
                                        + ", response : "
                                        + msg);
                        // Counts the attempt and schedules uploadAllFile; once the count exceeds
                        // the event's retry count, the tracker stops scheduling it and the event
                        // is dropped.
                        onFileUploadFail(fileEvent);
                    }

                    @Override
                    public void onProgress(Object arg, long load, long total) {}

                    @Override
                    public void onCanceled(Object arg) {}
                });
    }

    /**
     * Hook for subclasses, called after the URL is set and the local files are removed.
     */
    protected void onFileUploadSuccess(AbsFileEvent fileEvent) {}

    protected void onFileUploadFail(AbsFileEvent fileEvent) {
        fileEvent.markFileRetry();
        markNextRetryFile();
    }

    /** 发送日志数据 */
    protected void report() {
        // Stays null when building or sending fails, which checkRetry treats as a failed send.
        b.a rsp = null;
        try {
            // Building this JSON moves each tracker's ready events into its retry list, where they
            // stay until checkRetry clears or drops them.
            JSONObject event = createEventJson();
            if (event == null) {
                // An empty report returns before checkRetry, so no retry is scheduled for it.
                return;
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put(HEADER_CONTENT_TYPE, "application/json;charset=utf-8");
            headers.put(HEADER_KEY_APP_KEY, reportComponent.getAppKey());
            headers.put(HEADER_SDK_TYPE, reportComponent.getSdkType());
            headers.put(HEADER_SDK_VERSION, reportComponent.getSdkVersion());
            headers.put(HEADER_PLATFORM, "Android");

            // Body shape: {"common": {...}, "event": {"<eventName>": object or array, ...}}.
            JSONObject json = new JSONObject();
            // putOpt leaves "common" out if an assembler returns null.
            json.putOpt("common", createCommonJson());
            json.put("event", event);

            rsp = b.a(mServer, headers, json.toString().getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            c_2.b(
                    reportComponent.getSdkType(),
                    logTag(),
                    "reporter exception : " + Log.getStackTraceString(e));
        }
        c_2.a(
                reportComponent.getSdkType(),
                logTag(),
                "reporter result : " + (rsp == null ? "null" : rsp));

        // Reached on every path past the empty check, including after an exception.
        checkRetry(rsp);
    }

    private JSONObject createEventJson() throws JSONException {
        JSONObject json = new JSONObject();
        boolean hasEvent = false;
        // Each tracker with data adds one key, its eventName; two trackers with the same name
        // would put to the same key, and the later one in iteration order wins.
        Iterator<Map.Entry<Class, AbsEventTracker>> iterator = trackerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            AbsEventTracker eventTracker = iterator.next().getValue();
            Object o = eventTracker.toJson();
            if (o != null) {
                json.put(eventTracker.eventName(), o);
                hasEvent = true;
            }
        }
        if (hasEvent) {
            return json;
        } else {
            return null;
        }
    }

    private JSONObject createCommonJson() throws JSONException {
        // When an assembler is set, it replaces the whole default common block, including
        // session_id and device_id.
        if (reportComponent.getAssembler() != null) {
            return reportComponent.getAssembler().createCommonJson();
        }

        JSONObject common = new JSONObject();
        common.put("ver", "2.0");
        common.put("sdk_type", reportComponent.getSdkType());
        ReportManager manager = ReportManager.getInstance(reportComponent.getSdkType());
        // Prefers the manager's event timestamp for this SDK type and falls back to wall-clock
        // time when no manager is found.
        long time = manager != null ? manager.getEventTimestamp() : System.currentTimeMillis();
        common.put("time", time);
        // session_id is left out until setSessionId gives a non-null value.
        if (sessionId != null) {
            common.put("session_id", sessionId);
        }
        common.put("device_id", reportComponent.getDeviceID());
        return common;
    }

    /** 停止上报，并发送所有可用数据 */
    public void release() {
        // Set before the final report so that events arriving during or after it are ignored;
        // retry tasks already posted on the handler stay posted.
        released = true;
        report();
    }

    /** 开始时准备数据 */
    public void startMonitor() {
        // Clears both lists of every tracker, dropping events from an earlier session; RetryTasks
        // already posted are not cancelled.
        released = false;

        Iterator<Map.Entry<Class, AbsEventTracker>> iterator = trackerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().getValue().clear();
        }
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** 如果存在需要重试的数据进行重新发送 */
    private void checkRetry(b.a rsp) {
        // Retry is the default: a null result, a null body, a body that is not JSON, or a code
        // other than 200 all keep needRetry true.
        boolean needRetry = true;
        if (rsp != null && rsp.c != null) {
            try {
                JSONObject rep = new JSONObject(rsp.c);
                if (rep.optInt(CODE_KEY) == 200) {
                    needRetry = false;
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        Iterator<Map.Entry<Class, AbsEventTracker>> iterator = trackerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            // On success every tracker empties its retry list; on failure each retried event's
            // count goes up and events out of retries are dropped.
            iterator.next().getValue().markRetry(needRetry);
        }

        if (needRetry) {
            markNextRetryReport();
        }
    }

    /** 使用新的时间重新尝试上传 */
    private void markNextRetryReport() {
        // Smallest wait across trackers, in ms added to elapsedRealtime, e.g. waits of 5000 and
        // 30000 give 5000; it stays Integer.MAX_VALUE when no tracker has retry events, and then
        // nothing is posted.
        int md = Integer.MAX_VALUE;
        Iterator<Map.Entry<Class, AbsEventTracker>> iterator = trackerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Class, AbsEventTracker> entry = iterator.next();
            int nextTime = entry.getValue().nextRetryTime();
            if (md > nextTime) {
                md = nextTime;
            }
        }
        if (postNextTask(md, retryReportTasks, this::report)) {
            c_2.a(
                    reportComponent.getSdkType(),
                    logTag(),
                    "mark next retry report: " + String.valueOf(md));
        } else {
            c_2.a(
                    reportComponent.getSdkType(),
                    logTag(),
                    "not need post next retry report : " + String.valueOf(md));
        }
    }

    /** 重新尝试上传文件 */
    private void markNextRetryFile() {
        // Same minimum over file retry waits; the trackers' nextRetryFileTime also removes file
        // events whose retries are used up.
        int md = Integer.MAX_VALUE;
        Iterator<Map.Entry<Class, AbsEventTracker>> iterator = trackerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Class, AbsEventTracker> entry = iterator.next();
            int nextTime = entry.getValue().nextRetryFileTime();
            if (md > nextTime) {
                md = nextTime;
            }
        }
        if (postNextTask(md, retryFileTasks, this::uploadAllFile)) {
            c_2.a(
                    reportComponent.getSdkType(),
                    logTag(),
                    "mark next retry file upload : " + String.valueOf(md));
        } else {
            c_2.a(
                    reportComponent.getSdkType(),
                    logTag(),
                    "not need post next retry file upload : " + String.valueOf(md));
        }
    }

    private boolean postNextTask(
            int delay, LongSparseArray<RetryTask> oldTasks, Runnable runnable) {
        // Integer.MAX_VALUE is the trackers' NONE_TIME value, meaning nothing to retry.
        if (delay == Integer.MAX_VALUE) {
            return false;
        }
        long innerExecuteTime = SystemClock.elapsedRealtime() + delay;
        int size = oldTasks.size();
        boolean canPost = true;
        for (int i = 0; i < size; ++i) {
            long temp = oldTasks.keyAt(i);
            // Ten-second window: with a task pending at elapsed time 50000, a new due time of
            // 55000 is 5000 away and is not posted, while 65000 would be.
            if (Math.abs(temp - innerExecuteTime) < 10000L) {
                canPost = false;
                break;
            }
        }
        if (!canPost) {
            return false;
        }
        RetryTask task =
                new RetryTask(innerExecuteTime, runnable) {
                    @Override
                    public void run() {
                        // Removes its own key before running so that a later retry near this time
                        // is not blocked by a task that has already run.
                        oldTasks.remove(innerExecuteTime);
                        super.run();
                    }
                };
        oldTasks.put(innerExecuteTime, task);
        // Returns whether the handler accepted the task.
        return handler.postDelayed(task, delay);
    }

    /** 找出所有需要上传文件的事件，执行上传操作 */
    private void uploadAllFile() {
        Iterator<Map.Entry<Class, AbsEventTracker>> iterator = trackerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            AbsEventTracker eventTracker = iterator.next().getValue();
            // The list also holds events whose file is already uploaded; uploadFile skips those,
            // so only pending files are zipped and sent.
            ArrayList<AbsFileEvent> fileEvents = eventTracker.findAllNeedUploadFileEvent();
            for (AbsFileEvent event : fileEvents) {
                uploadFile(event);
            }
        }
    }

    protected abstract String tag();

    /**
     * Adds a suffix to the subclass tag for this class's own messages; the unmatched-event message
     * in addEvent uses tag() alone.
     */
    private String logTag() {
        return tag() + "_AbsEventReport";
    }
}
