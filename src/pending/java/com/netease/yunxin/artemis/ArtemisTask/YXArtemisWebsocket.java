/*
 * Runs a WebSocket reachability probe as an Artemis task and reports its outcome. The constructor
 * reads hostname and port from extraInfo. taskRun builds the probe URL and client, opens the
 * socket, and blocks on two latches while a result listener records mCode and rawData.
 * aggregateResult then turns those fields, the url and the elapsed time into a JSON report.
 * taskRun must run before aggregateResult for url and cost_time to mean anything, since url starts
 * as a placeholder and startMill as zero.
 */
package com.netease.yunxin.artemis.ArtemisTask;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.content.Context;

import androidx.annotation.Keep;

import com.netease.yunxin.artemis.Artemis.YXArtemisRunTaskCallback;
import com.netease.yunxin.artemis.Artemis.BaseArtemisTask;
import com.netease.yunxin.artemis.Artemis.ArtemisReporter;
import com.netease.yunxin.artemis.Network.a.WebSocketProbeConfig;
import com.netease.yunxin.artemis.Network.a.WebSocketProber;
import com.netease.yunxin.artemis.Network.a.ProbeWebSocketListener;

import g8.HttpRequest;
import g8.HttpClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@Keep
public class YXArtemisWebsocket extends BaseArtemisTask {
    private String hostname;
    private String port;
    /**
     * These placeholders remain in the report when taskRun never reaches the probe.
     */
    private String rawData = "nullRawData";
    private long startMill;
    private String url = "nullUrl";

    public YXArtemisWebsocket(
            String taskName,
            String taskDesc,
            String taskID,
            int depth,
            JSONObject extraInfo,
            String appKey,
            String postUrl,
            int repeat,
            String appVersion,
            Context context,
            String reportUrl,
            YXArtemisRunTaskCallback initCallback) {
        super(taskName, taskDesc, taskID, depth, extraInfo, appKey, postUrl, repeat, appVersion, reportUrl, initCallback);
        // getString throws when a key is absent, so a missing hostname also skips reading port and
        // both stay null. taskRun then returns without probing.
        try {
            this.hostname = extraInfo.getString("hostname");
            this.port = extraInfo.getString("port");
        } catch (Throwable ignored) {}
    }

    @Override
    public void aggregateResult() {
        // cost_time is measured when aggregation runs, not when the probe ends. For example, a
        // startMill of 1000 and a current time of 3500 give 2500 ms.
        long cost = System.currentTimeMillis();
        String event;
        String message = "";
        // Success reports an empty message. Any nonzero code instead reports rawData, which holds
        // the probe json or a latch error text.
        if (mCode == 0) {
            event = "connect success!";
        } else {
            message = rawData;
            event = "task_failed";
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", mCode);
            result.put("hostname", hostname == null ? "" : hostname);
            result.put("port", port == null ? "" : port);
            result.put("url", url == null ? "" : url);
            result.put("cost_time", cost - startMill);
            result.put("message", message);
        } catch (Throwable ignored) {}
        ArtemisReporter.getInstance().report(this, event, result.toString(), mReportAddr);
    }

    @Override
    public void finishTask() {

    }

    @Override
    public void taskRun() {
        // This is set before the hostname/port check, so cost_time is computed from here even when
        // the probe is skipped.
        startMill = System.currentTimeMillis();
        if (hostname == null || port == null) {
            return;
        }
        // Counted down by the result listener. The final wait keeps taskRun from returning before
        // a result is recorded.
        final CountDownLatch latch = new CountDownLatch(1);
        WebSocketProbeConfig probeConfig = new WebSocketProbeConfig(this.hostname, this.port);
        url = probeConfig.buildUrl();
        WebSocketProber prober = new WebSocketProber();
        WebSocketProber.ResultListener listener = new WebSocketProber.ResultListener() {
            @Override
            public void onResult(int code, boolean isSuccess, String json) {
                // A success is always stored as code 0, whatever code the prober passed.
                if (isSuccess) {
                    mCode = 0;
                } else {
                    mCode = code;
                }
                rawData = json;
                latch.countDown();
            }
        };
        List<String> logs = new ArrayList<>();
        try {
            // Handed to ProbeWebSocketListener. Waiting on it bounds the connection phase by
            // probeConfig.timeout.
            final CountDownLatch latch2 = new CountDownLatch(1);
            prober.client = new HttpClient.Builder()
                    .connectTimeout(probeConfig.connectTimeout, MILLISECONDS)
                    .readTimeout(probeConfig.readTimeout, MILLISECONDS)
                    .writeTimeout(probeConfig.writeTimeout, MILLISECONDS)
                    .pingInterval(probeConfig.pingInterval, MILLISECONDS)
                    .build();
            HttpRequest request = new HttpRequest.Builder()
                    .url(probeConfig.buildUrl())
                    .build();
            // logs collects timestamped steps and is passed along with every failure result below.
            logs.add(String.format("newWebSocket %s", new Date().getTime()));
            prober.webSocket = prober.client.newWebSocket(request,
                    new ProbeWebSocketListener(prober, listener, logs, latch2, probeConfig));
            try {
                // Each failure path reports its own code with the config text and closes the
                // prober: -110 for timeout, -111 for interrupt, and -112 for any exception while
                // building or connecting.
                if (!latch2.await(probeConfig.timeout, MILLISECONDS)) {
                    listener.notifyResult(-110, false, String.format("latch.await timeout: %s", probeConfig), logs);
                    prober.close();
                }
            } catch (InterruptedException e) {
                listener.notifyResult(-111, false, String.format("latch.await interrupted: %s %s", probeConfig, e), logs);
                prober.close();
            }
        } catch (Throwable e) {
            listener.notifyResult(-112, false, String.format("probe throw exception: %s %s", probeConfig, e), logs);
            prober.close();
        }
        // wait for the result listener, allowing 10 s beyond the probe timeout
        try {
            // With a timeout of 5000 ms, this waits up to 15000 ms. If nothing arrives, mCode
            // becomes -10, and an interrupt or other throwable gives -11.
            if (!latch.await(probeConfig.timeout + 10000L, TimeUnit.MILLISECONDS)) {
                mCode = -10;
                rawData = "latch.await timeout";
            }
        } catch (Throwable e) {
            mCode = -11;
            rawData = "latch.await Throwable";
        }
    }
}
