/*
 * Collects events into trackers keyed by event class, sends every tracker's pending JSON in one
 * POST together with a common header block, and reschedules failed sends on the Handler with the
 * shortest delay any tracker asks for. Events carrying files are zipped and uploaded through
 * NosFacade as they arrive, with their own retry schedule. Retry runnables are kept in two maps
 * keyed by their planned elapsedRealtime run time so that near-duplicate retries are not posted.
 * setupTrackers must run before addEvent finds anything; release stops new events until
 * startMonitor clears the flag and the trackers.
 */
package com.netease.yunxin.report.sdk.report;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.LongSparseArray;

import com.netease.yunxin.nos.sdk.NosComponent;
import com.netease.yunxin.nos.sdk.NosFacade;
import com.netease.yunxin.nos.sdk.UploadCallback;
import com.netease.yunxin.report.extra.ReportHttpStack;
import com.netease.yunxin.report.extra.ReportLog;
import com.netease.yunxin.report.extra.ReportUtil;
import com.netease.yunxin.report.sdk.ReportComponent;
import com.netease.yunxin.report.sdk.ReportManager;
import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.event.AbsFileEvent;
import com.netease.yunxin.report.sdk.tracker.AbsEventTracker;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报服务
 */
public abstract class AbsEventReport {

    private static final String CODE_KEY = "code";
    private static final String HEADER_KEY_APP_KEY = "appkey";
    private static final String HEADER_PLATFORM = "platform";
    private static final String HEADER_SDK_TYPE = "sdktype";
    private static final String HEADER_SDK_VERSION = "sdkver";
    //发送body 编码
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String HEADER_ENCODING = "Content-Encoding";

    private static final String UTF_8 = "UTF-8";
    private static final HashMap<String, String> EMPTY_MAP = new HashMap<>();

    private String sessionId = null;
    protected boolean released;
    private String mServer;
    /**
     * Pending retry tasks keyed by planned run time in elapsedRealtime milliseconds; each task
     * removes its own entry when it runs.
     */
    private LongSparseArray<RetryTask> retryReportTasks = new LongSparseArray<>();
    private LongSparseArray<RetryTask> retryFileTasks = new LongSparseArray<>();
    protected HashMap<Class, AbsEventTracker> trackerMap = new HashMap<>();
    protected ReportComponent reportComponent;
    protected Handler handler;

    private File zipDir;

    /**
     * The server address is read once here, so this object keeps it for its lifetime, and
     * NosFacade is set up for file uploads.
     */
    AbsEventReport(Handler handler, File zipDir, ReportComponent reportComponent) {
        this.handler = handler;
        this.reportComponent = reportComponent;
        this.zipDir = zipDir;
        mServer = reportComponent.getServer();
        NosFacade.setupOnce(new NosComponent.Builder(reportComponent.getContext(), reportComponent.getAppKey()).build(),false);
    }

    private void retryReport() {
        report();
    }

    /**
     * 根据上报结果检查是否需要重试
     *
     * @return 需要重试返回 true， 不需要重试返回 false
     */
    private boolean checkRetry(ReportHttpStack.HttpStackResponse result) {
        // Every tracker is told the outcome, success included, before a retry is scheduled from
        // their delays.
        boolean shouldRetry = isResponseFailed(result);
        for (Map.Entry<Class, AbsEventTracker> entry : trackerMap.entrySet()) {
            entry.getValue().markRetry(shouldRetry);
        }
        if (shouldRetry) {//需要重试
            markNextRetryReport();
        }
        return shouldRetry;
    }

    private Object createEntityJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        boolean hasEvent = false;
        // Each tracker contributes under its eventName; trackers with nothing to send return null
        // and are skipped, and when none contribute the method returns null so report() sends
        // nothing.
        for (Map.Entry<Class, AbsEventTracker> entry : trackerMap.entrySet()) {
            AbsEventTracker tracker = entry.getValue();
            Object json = tracker.toJson();
            if (json == null) {
                continue;
            }
            jsonObject.put(tracker.eventName(), json);
            hasEvent = true;
        }
        if (!hasEvent) {
            return null;
        }
        return jsonObject;
    }

    private File createZipFile(AbsFileEvent fileContainer) {
        if (!zipDir.exists()) {
            zipDir.mkdirs();
        }
        // Names combine the event's hashCode with elapsedRealtime, giving for example
        // 12345_987654.zip.
        String fileName = fileContainer.hashCode() + "_" + SystemClock.elapsedRealtime() + ".zip";
        return new File(zipDir, fileName);
    }

    private void markNextRetryFile() {
        // Takes the smallest delay among all trackers; with no trackers it stays Integer.MAX_VALUE
        // and nothing is scheduled.
        int delayTime2 = Integer.MAX_VALUE;
        for (Map.Entry<Class, AbsEventTracker> entry : trackerMap.entrySet()) {
            AbsEventTracker tracker = entry.getValue();
            int delayTime = tracker.nextRetryFileTime();
            if (delayTime2 > delayTime) {
                delayTime2 = delayTime;
            }
        }
        if (delayTime2 == Integer.MAX_VALUE) {
            return;
        }
        if (postNextTask(delayTime2, retryFileTasks, () -> uploadAllFile())) {
            ReportLog.i(reportComponent.getSdkType(), logTag(), "mark next retry file upload : " + delayTime2);
        } else {
            ReportLog.i(reportComponent.getSdkType(), logTag(), "not need post next retry file upload : " + delayTime2);
        }
    }

    private void markNextRetryReport() {
        // Same minimum search as markNextRetryFile, over the report retry delays.
        int delayTime2 = Integer.MAX_VALUE;
        for (Map.Entry<Class, AbsEventTracker> entry : trackerMap.entrySet()) {
            AbsEventTracker tracker = entry.getValue();
            int delayTime = tracker.nextRetryTime();
            if (delayTime2 > delayTime) {
                delayTime2 = delayTime;
            }
        }
        if (delayTime2 == Integer.MAX_VALUE) {
            return;
        }
        if (postNextTask(delayTime2, retryReportTasks, () -> retryReport())) {
            ReportLog.i(reportComponent.getSdkType(), logTag(), "mark next retry report: " + delayTime2);
        } else {
            ReportLog.i(reportComponent.getSdkType(), logTag(), "not need post next retry report : " + delayTime2);
        }
    }

    private boolean postNextTask(int delay, LongSparseArray<RetryTask> tasks, Runnable action) {
        long newExecute = SystemClock.elapsedRealtime() + delay;
        boolean needPost = true;
        //判断当前任务是否需要重新添加到队列
        for (int i = 0, size = tasks.size(); i < size; i++) {
            long executeTime = tasks.keyAt(i);
            long diff = Math.abs(executeTime - newExecute);
            if (diff < 10000L) {//10s
                needPost = false;
                break;
            }
        }
        if (!needPost) {
            return false;
        }
        //封装新任务
        RetryTask task = new RetryTask(newExecute, action) {
            @Override
            public void run() {
                //remove self
                tasks.remove(innerExecuteTime);
                super.run();
            }
        };
        tasks.put(newExecute, task);
        return handler.postDelayed(task, delay);
    }

    /**
     * Reuses an existing zip. A packing exception, or a zip that is missing after packing, counts
     * as a file retry. An event with no origin files throws.
     */
    private boolean tryZipFile(AbsFileEvent event) {
        if (event.zipFileExists()) {
            return true;
        }
        List<String> files = event.getOriginFiles();
        if (files == null || files.isEmpty()) {
            throw new RuntimeException("try upload file  , but the event not set files");
        }
        File zipFile = createZipFile(event);
        try {
            ReportUtil.zip(files, zipFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            //打包发生异常
            onFileUploadFail(event);
            return false;
        }
        if (zipFile.exists()) {
            event.setZipFile(zipFile);
            return true;
        } else {
            onFileUploadFail(event);
            return false;
        }
    }

    private void uploadAllFile() {
        for (Map.Entry<Class, AbsEventTracker> entry : trackerMap.entrySet()) {
            AbsEventTracker tracker = entry.getValue();
            // Runs as the file retry task; each tracker chooses which of its events still need
            // upload, and uploadFile skips those already holding a URL.
            List<AbsFileEvent> events = tracker.findAllNeedUploadFileEvent();
            for (AbsFileEvent event : events) {
                uploadFile(event);
            }
        }
    }

    private void uploadFile(AbsEvent event) {
        // Only file events are uploaded; ordinary events return here, and a file event already
        // holding a URL is not sent again.
        if (!(event instanceof AbsFileEvent)) {
            return;
        }
        AbsFileEvent fileEvent = (AbsFileEvent) event;
        if (fileEvent.fileUploaded()) {//文件已上传
            return;
        }
        if (!tryZipFile(fileEvent)) {
            return;
        }
        String path = fileEvent.getZipFile().getAbsolutePath();
        // The zip's absolute path is passed for both path arguments; a failure counts a file retry
        // and schedules the next upload pass.
        NosFacade.uploadSync(reportComponent.getSdkType(), reportComponent.getSdkVersion(), path, path, null, new UploadCallback() {
            @Override
            public void onCanceled(Object tag) {

            }

            @Override
            public void onFailure(Object tag, int statusCode, String msg) {
                ReportLog.e(reportComponent.getSdkType(), logTag(), "file upload failed , event : " + fileEvent.getClass().getSimpleName() + ", code : " + statusCode + ", response : " + msg);
                onFileUploadFail(fileEvent);
            }

            @Override
            public void onProgress(Object tag, long byteCount, long totalCount) {

            }

            @Override
            public void onSuccess(Object tag, String url) {
                // Storing the URL marks the event uploaded and puts the URL into its JSON; the zip
                // is then deleted, and the origin files too when the event asks for it.
                fileEvent.setFileUrl(url);
                //删除压缩文件
                fileEvent.getZipFile().delete();
                //判断是否需要删除原始文件
                if (fileEvent.deleteOriginFile()) {
                    List<String> files = fileEvent.getOriginFiles();
                    if (files != null && !files.isEmpty()) {
                        for (String file : files) {
                            ReportUtil.delete(new File(file));
                        }
                    }
                }
                onFileUploadSuccess(fileEvent);
            }
        });
    }

    public void addEvent(AbsEvent event) {
        if (event == null) {
            return;
        }
        if (released) {
            return;
        }
        // Lookup uses the exact runtime class, so an event whose class was not registered in
        // setupTrackers is logged and dropped.
        AbsEventTracker tracker = trackerMap.get(event.getClass());
        if (tracker == null) {
            ReportLog.e(reportComponent.getSdkType(), tag(), "cannot find trace , event : " + event);
            return;
        }
        tracker.addEvent(event);
        // Zipping and upload start immediately from within addEvent rather than waiting for
        // report().
        uploadFile(event);
    }

    public void configBaseInfo(long cid, long uid) {
        for (Map.Entry<Class, AbsEventTracker> entry : trackerMap.entrySet()) {
            entry.getValue().configBaseInfo(cid, uid);
        }
    }

    JSONObject createCommonJson() throws JSONException {
        // A component assembler, when present, replaces the whole default common block.
        if (reportComponent.getAssembler() != null){
            return reportComponent.getAssembler().createCommonJson();
        }
        JSONObject json = new JSONObject();
        json.put("ver", "2.0");
        json.put("sdk_type", reportComponent.getSdkType());
        ReportManager reportManager = ReportManager.getInstance(reportComponent.getSdkType());
        // The ReportManager for this SDK type supplies the timestamp when one exists; otherwise
        // the device clock is used.
        json.put("time", reportManager != null ? reportManager.getEventTimestamp() : System.currentTimeMillis());
        String sessionId = this.sessionId;
        if (sessionId != null) {
            json.put("session_id", sessionId);
        }
        json.put("device_id", reportComponent.getDeviceID());
        return json;
    }

    //lastmile 相关的上报不带额外请求头，其余上报带上组件配置的额外请求头
    protected HashMap<String, String> httpExtraHeader(String requestJson) {
        // The check is a substring search over the whole serialized body, so these names appearing
        // anywhere, even inside a value, drop the extra headers.
        if (requestJson.contains("lastmileQuality") || requestJson.contains("lastmileProbeTestResult")) {
            return EMPTY_MAP;
        }
        return reportComponent.getHttpExtraHeader();
    }

    protected ReportHttpStack.HttpStackResponse httpPost(String requestJson) throws UnsupportedEncodingException {
        HashMap<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put(HEADER_CONTENT_TYPE, "application/json;charset=utf-8");
        extraHeaders.put(HEADER_KEY_APP_KEY, reportComponent.getAppKey());
        extraHeaders.put(HEADER_SDK_TYPE, reportComponent.getSdkType());
        extraHeaders.put(HEADER_SDK_VERSION, reportComponent.getSdkVersion());
        extraHeaders.put(HEADER_PLATFORM, "Android");
        extraHeaders.put(HEADER_ENCODING, "gzip");
        // Component headers are added last and replace any default header with the same name.
        extraHeaders.putAll(httpExtraHeader(requestJson));
        return ReportHttpStack.post(mServer, extraHeaders, requestJson.getBytes(UTF_8), 10000);
    }

    /**
     * 根据服务器返回结果，判断是否上报失败，目前定为推送成功是code = 200
     */
    boolean isResponseFailed(ReportHttpStack.HttpStackResponse result) {
        // A missing response or body counts as failure, and so does a body that is not JSON or
        // whose code is anything but 200; a body without code reads as 0, so {"code":200} succeeds
        // and {"msg":"ok"} fails.
        if (result == null || result.body == null) {
            return true;
        }
        try {
            JSONObject resultObj = new JSONObject(result.body);
            return resultObj.optInt(CODE_KEY) != 200;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    protected String logTag() {
        return tag() + "_AbsEventReport";
    }

    protected void onFileUploadFail(AbsFileEvent event) {
        // Counts the failure on the event, then schedules another pass over all pending file
        // uploads.
        event.markFileRetry();
        markNextRetryFile();
    }

    /**
     * Hook for subclasses, called after the URL is stored and the local files are deleted.
     */
    protected void onFileUploadSuccess(AbsFileEvent event) {

    }

    public void refresh() {
        // Sends what is pending, then clears every tracker whatever the outcome of the send.
        report();
        for (Map.Entry<Class, AbsEventTracker> entry : trackerMap.entrySet()) {
            entry.getValue().clear();
        }
    }

    public void release() {
        // A last report goes out before the flag is set; afterwards addEvent ignores new events,
        // though retries already scheduled still call report().
        report();
        released = true;
    }

    /**
     * 上报数据
     */
    protected void report() {
        String jsonStr = null;
        int len = -1;
        ReportHttpStack.HttpStackResponse result = null;
        try {
            Object json = createEntityJson();
            JSONObject common = createCommonJson();
            // createCommonJson is built before this check; returning here with nothing to send
            // also skips checkRetry, so no retry is scheduled.
            if (json == null) {
                return;
            }
            JSONObject body = new JSONObject();
            body.putOpt("common", common);
            body.put("event", json);
            jsonStr = body.toString();
            len = jsonStr.length();
            result = httpPost(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            ReportLog.e(reportComponent.getSdkType(), logTag(), "reporter exception : " + Log.getStackTraceString(e));
        }
        boolean hasError = checkRetry(result);
        if (hasError) {
            ReportLog.e(reportComponent.getSdkType(), logTag(), "reporter failed , len : " + len + " , result :" + (result == null ? " null " : result));
        } else {
            ReportLog.i(reportComponent.getSdkType(), logTag(), "reporter, len : " + len + " , result :" + (result == null ? " null " : result));
        }
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setupTrackers(HashMap<Class, AbsEventTracker> trackers) {
        // Replaces the current trackers; null leaves the report with none.
        this.trackerMap.clear();
        if (trackers != null) {
            this.trackerMap.putAll(trackers);
        }
    }

    public void startMonitor() {
        // Clears the released flag and drops every tracker's pending data.
        this.released = false;
        for (Map.Entry<Class, AbsEventTracker> entry : trackerMap.entrySet()) {
            entry.getValue().clear();
        }
    }

    protected abstract String tag();

    /**
     * Runnable tied to its planned run time, which postNextTask's wrapper uses as the key to
     * remove itself.
     */
    private static class RetryTask implements Runnable {
        long innerExecuteTime;
        Runnable innerAction;

        RetryTask(long executeTime, Runnable action) {
            this.innerExecuteTime = executeTime;
            this.innerAction = action;
        }

        @Override
        public void run() {
            if (innerAction == null) {
                return;
            }
            //execute
            innerAction.run();
        }
    }
}
