/*
 * Sends one report to a statistics server on a shared background thread pool. report() does
 * nothing when the session ID is empty; otherwise it queues doReport. doReport calls prepare,
 * posts the request when isCommit allows, and calls dispose if checkResult accepts the response.
 * The body is either JSON holding common session fields plus a heartbeat object that subclasses
 * fill through addQuotasFiled, or a multipart form. The form carries the same JSON as a header
 * field, followed by subclass file parts written with writeFile. The server address is static, so
 * it is shared by every reporter.
 */
package com.netease.lava.nertc.reporter;

import android.text.TextUtils;

import com.netease.lava.api.Trace;
import com.netease.lava.nertc.base.device.DeviceUtils;
import com.netease.lava.nertc.base.http.HttpStack;
import com.netease.lava.nertc.impl.GlobalRef;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseReporter implements Reporter {
    private static final String TAG = "BaseReporter";

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Worked values: with 8 CPUs, min(7, 4) = 4 and max(2, 4) = 4. With 2 CPUs, min(1, 4) = 1,
     * which max raises to 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    private static final String LINE_FEED = "\r\n";
    private static final String BOUNDARY = "----WebKitFormBoundaryyEePCbPKpBvrs9OE";
    /**
     * Each multipart part opens with two dashes before the boundary text sent in the Content-Type
     * header.
     */
    private static final String BOUNDARYSTR = "--" + BOUNDARY;
    private static final String OCTET_STREAM = "Content-Type: application/octet-stream";

    /**
     * Static, so every reporter instance shares the same worker threads.
     */
    private static Executor executor = Executors.newScheduledThreadPool(CORE_POOL_SIZE);

    private static final String REPORT_HEADER = "reporterHeader";

    private static String mServer = "https://statistic.example/statics/report/common/form";

    private String mSessionId;

    /**
     * True sends the JSON body. A subclass that calls setIsJsonReport(false) gets the multipart
     * form instead.
     */
    private boolean mJsonReport = true;

    public BaseReporter(String sessionId) {
        mSessionId = sessionId;
    }

    /**
     * The flush matters because file parts write raw bytes straight to outputStream. Text still
     * buffered in the writer would otherwise land after those bytes.
     */
    private void addCommonPart(PrintWriter writer) {
        String common = buildCommonPart().toString();
        writer.append(BOUNDARYSTR).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + REPORT_HEADER + "\"").append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(common).append(LINE_FEED);
        writer.flush();
    }

    protected void setIsJsonReport(boolean jsonReport) {
        mJsonReport = jsonReport;
    }

    private JSONObject buildCommonPart() {
        JSONObject common = new JSONObject();

        // If put or a subclass's addQuotasFiled throws, the stack trace is printed and the object
        // is returned with whatever fields were added before the failure.
        try {
            common.put("common", createCommonJson());

            JSONObject heartbeat = new JSONObject();
            addQuotasFiled(heartbeat);
            common.put("heartbeat", heartbeat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return common;
    }

    private JSONObject createCommonJson() throws JSONException {
        JSONObject common = new JSONObject();
        common.put("ver", "2.0");
        common.put("sdk_type", "nrtc2");
        common.put("session_id", mSessionId);
        common.put("device_id", DeviceUtils.getDeviceId(GlobalRef.applicationContext));
        return common;
    }


    /**
     * Default hook: always send. Subclasses may override to skip the request.
     */
    protected boolean isCommit() {
        return true;
    }

    /**
     * Default hook: any response, including null, counts as success, so dispose runs.
     */
    protected boolean checkResult(HttpStack.HttpStackResponse httpStackResponse) {
        return true;
    }

    @Override
    public void report() {
        if (TextUtils.isEmpty(mSessionId)) {
            return;
        }

        // Runs on the pool so the calling thread never waits on the network.
        executor.execute(() -> doReport());
    }

    private void doReport() {
        prepare();
        HttpStack.HttpStackResponse result = null;
        if (isCommit()) {
            result = sendRequest();
        }

        try {
            // Exceptions from a subclass's checkResult or dispose are printed and go no further.
            if (checkResult(result)) {
                dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HttpStack.HttpStackResponse sendRequest() {
        Map<String, String> header = new HashMap<>();
        header.put("sdktype", "nrtc2");
        header.put("appkey", GlobalRef.appKey);
        header.put("sdkver", "3.4.1");
        header.put("platform", "AOS");

        HttpStack.HttpStackResponse response;
        if (mJsonReport) {
            header.put("Content-Type", "application/json;charset=utf-8");
            header.put("Content-Encoding", "gzip");
            String body = buildCommonPart().toString();
            response = HttpStack.doPost(mServer, header, body.getBytes(), 3000);
        }  else {
            header.put("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // The callback fixes the part order: the common JSON field first, then the subclass's
            // file parts.
            response = HttpStack.multipartPost(mServer, BOUNDARY, LINE_FEED, header, (writer, outputStream) -> {
                addCommonPart(writer);
                addFilePart(writer, outputStream);
            });
        }

        // A null response is logged as code 0 with an empty result.
        Trace.i(TAG, "reporter event=" + eventName() + " httpCode=" + (response != null ? response.code : 0)
                + " result=" + (response != null ? response.result : ""));

        return response;
    }

    public static void setCustomServer(String server) {
        // Only non-empty values starting with "http" replace the server; any other value leaves
        // the current one in place.
        if (!TextUtils.isEmpty(server) && (server.startsWith("http") || server.startsWith("https"))) {
            mServer = server;
        }
    }

    protected void deleteFile(String filePath) {
        Trace.i(TAG, "delete file path");
        if (TextUtils.isEmpty(filePath)) {
            Trace.i(TAG, "delete file path empty");
            return;
        }
        File root = new File(filePath);
        deleteFile(root);
    }

    /**
     * A directory with entries has its files deleted and its subdirectories handled by recursion.
     * A plain file, a missing path or an empty directory is deleted directly.
     */
    private void deleteFile(File file) {
        File[] files = file.listFiles();
        // listFiles() is null for plain files and missing paths
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (!f.isDirectory()) {
                    f.delete();
                } else {
                    deleteFile(f);
                }
            }
        } else {
            file.delete();
        }
    }

    protected void writeFile(PrintWriter writer, OutputStream outputStream,
                             String fieldName, String fileName, File file) throws IOException {
        // A null file adds no part at all, not even its headers.
        if (file == null) {
            return;
        }
        writer.append(BOUNDARYSTR).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"")
                .append(LINE_FEED);

        writer.append(OCTET_STREAM).append(LINE_FEED);
        writer.append(LINE_FEED);
        // The headers must reach the stream before the raw file bytes are written directly to
        // outputStream.
        writer.flush();

        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        }

        // The trailing line break ends the file data before the next boundary line.
        writer.append(LINE_FEED);
        writer.flush();
    }
}
