/*
 * Runs a UDP ping to a host and port through a native method and reports the parsed statistics as
 * JSON. The constructor reads hostname, port and count from the task input, and taskRun stores the
 * native text in mResult. aggregateResult, which needs taskRun to have run first, builds the JSON
 * and hands it to d_2.a().a with mReportAddr.
 */
package com.netease.yunxin.artemis.ArtemisTask;

import android.content.Context;

import androidx.annotation.Keep;

import com.netease.yunxin.artemis.Artemis.YXArtemisRunTaskCallback;
import com.netease.yunxin.artemis.Artemis.b_2;
import com.netease.yunxin.artemis.Artemis.d_2;

import org.json.JSONObject;

/**
 * UDP任务类
 *
 */
@Keep
public class YXArtemisUdp extends b_2 {
    private String mHostname;
    private int mCount;
    private String mPort;
    /**
     * Stays null until taskRun assigns it. aggregateResult returns without reporting while it is
     * null.
     */
    private String mResult;

    public YXArtemisUdp(String toolId, String taskId, String taskName, int priority, JSONObject inputValue, String ipConfig,
                        String extra, int task_timeout_noused_temp, String parentId,
                        Context context, String logConfig, YXArtemisRunTaskCallback callback) {
        super(toolId, taskId, taskName, priority, inputValue, ipConfig, extra, task_timeout_noused_temp, parentId,
                logConfig, callback);
        try {
            mHostname = inputValue.getString("hostname");
            // Limits the count to between 3 and 10. An input of 0 becomes 3, and 50 becomes 10.
            mCount = Math.max(Math.min(inputValue.getInt("count"), 10), 3);
            mPort = inputValue.getString("port");
        } catch (Throwable e) {
        }
    }

    @Override
    public void taskRun() {
        // mPort holds the input's text, so it must be a decimal integer for this parse to succeed.
        mResult = udpPing(mHostname, Integer.parseInt(mPort), mCount);
    }

    @Override
    public void finishTask() {
    }

    @Override
    public void aggregateResult() {
        if(mResult != null) {
            JSONObject output = new JSONObject();
            try {
                output.put("hostname", mHostname);
                output.put("port", mPort);
            } catch (Throwable e) {
            }
            // A task_failed result is reported with just hostname and port, with the marker as the
            // second argument. The success path passes null in that position.
            if(mResult.equals("task_failed")) {
                d_2.a().a(this, (String) mResult, output.toString(), mReportAddr);
            } else {
                // Parses comma-separated key:value pairs. For example,
                // total_send:4,total_recv:3,packet_loss:0.25,cost_time:12 puts four numeric fields
                // into the JSON. Pairs whose key matches no branch, lack a colon or hold a bad
                // number are skipped one at a time by the catch inside the loop.
                String[] tmp_array = mResult.split(",");
                for (String str : tmp_array) {
                    String[] kv_array = str.split(":");
                    try {
                        if (kv_array[0].equals("total_send")) {
                            output.put("total_send", Integer.parseInt(kv_array[1]));
                        } else if (kv_array[0].equals("total_recv")) {
                            output.put("total_recv", Integer.parseInt(kv_array[1]));
                        } else if (kv_array[0].equals("packet_loss")) {
                            output.put("packet_loss", Double.parseDouble(kv_array[1]));
                        } else if (kv_array[0].equals("cost_time")) {
                            output.put("cost_time", Integer.parseInt(kv_array[1]));
                        } else if (kv_array[0].equals("")) {
                            output.put("", Double.parseDouble(kv_array[1]));
                        } else if (kv_array[0].equals("")) {
                            output.put("", Double.parseDouble(kv_array[1]));
                        } else if (kv_array[0].equals("")) {
                            output.put("", Double.parseDouble(kv_array[1]));
                        }
                    } catch (Throwable e) {
                    }
                }

                d_2.a().a(this, null, output.toString(), mReportAddr);
            }
        }
    }

    /**
     * Implemented in native code. It returns task_failed or comma-separated key:value statistics.
     */
    public native String udpPing(String host, int port, int count);
}
