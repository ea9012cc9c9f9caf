/*
 * Runs a native traceroute with probe settings taken from the task input and turns its text result
 * into a JSON array of hops. The constructor reads the settings, taskRun stores the native output
 * in mResult, and aggregateResult, called after taskRun, parses that text. It sends the array to
 * d_2.a().a with mReportAddr, together with either the failure marker or the raw result.
 */
package com.netease.yunxin.artemis.ArtemisTask;

import android.content.Context;

import androidx.annotation.Keep;

import com.netease.yunxin.artemis.Artemis.YXArtemisRunTaskCallback;
import com.netease.yunxin.artemis.Artemis.b_2;
import com.netease.yunxin.artemis.Artemis.d_2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * TraceRoute检测任务类
 *
 */
@Keep
public class YXArtemisTraceRouter extends b_2 {
        private int maxttl;
        private int nFlag;
        private String hostname;
        private int port;
        private int nprobes;
        private String route;
        private int tos;
        private int waittime;
        private int datalen;

        /**
         * Raw native output. It stays null until taskRun sets it, and aggregateResult skips all
         * work while it is null.
         */
        private String mResult;

        public YXArtemisTraceRouter(String toolId, String taskId, String taskName, int priority, JSONObject inputValue, String ipConfig,
                                    String extra, int task_timeout_noused_temp, String parentId,
                                    Context context, String logConfig, YXArtemisRunTaskCallback callback) {
                super(toolId, taskId, taskName, priority, inputValue, ipConfig, extra, task_timeout_noused_temp, parentId,
                    logConfig, callback);
                // Each getter throws on a missing or wrongly typed key, and the single catch
                // swallows it. Every field from that key onward then keeps its default of null or
                // 0.
                try {
                        hostname = inputValue.getString("hostname");
                        maxttl = inputValue.getInt("max_ttl");
                        nFlag = inputValue.getInt("nflag");
                        port = inputValue.getInt("port");
                        nprobes = inputValue.getInt("nprobes");
                        route = inputValue.getString("route");
                        tos = inputValue.getInt("");
                        waittime = inputValue.getInt("waittime");
                        datalen = inputValue.getInt("datalen");
                } catch (Throwable e) {
                }
        }

        @Override
        public void taskRun() {
                // Passes all nine settings in the order the native signature declares. Any setting
                // the constructor failed to read goes in as null or 0.
                mResult = traceroute(hostname, maxttl, nFlag, port, nprobes, route, tos,
                    waittime, datalen);
        }

        @Override
        public void finishTask() {
        }

        @Override
        public void aggregateResult() {
                if(mResult != null) {
                        // The array starts with two single-key objects, one for hostname and one
                        // for port. Hop entries are appended after them.
                        JSONArray output = new JSONArray();
                        try {
                                output.put(new JSONObject().put("hostname", hostname));
                                output.put(new JSONObject().put("port", port));
                        } catch (Throwable e) {
                        }
                        // On task_failed, the array sent holds only the hostname and port
                        // elements.
                        if(mResult.equals("task_failed")) {
                                d_2.a().a(this, (String) mResult, output.toString(), mReportAddr);
                        } else {
                                // Splitting on ttl yields one segment per hop. The empty segment
                                // before the first ttl is skipped. Within a segment, a pair such
                                // as addr:A or time:2.5 becomes a field of that hop's object.
                                String[] tmp_array1 = mResult.split("ttl");
                                for (String str1 : tmp_array1) {
                                        if(!str1.equals("")) {
                                                JSONObject json1 = new JSONObject();
                                                String[] tmp_array2 = str1.split(",");
                                                for (String str2 : tmp_array2) {
                                                        // A pair with no colon gives a one-element array, so
                                                        // each branch below supplies a default instead of
                                                        // reading past the end.
                                                        String[] kv_array = str2.split(":");
                                                        try {
                                                                if (kv_array[0].equals("")) {
                                                                        // A missing hop number becomes 0. A value that is
                                                                        // not an integer throws, and the catch skips only
                                                                        // this pair.
                                                                        json1.put("ttl", Integer.parseInt(kv_array.length > 1 ? kv_array[1] : "0"));
                                                                } else if (kv_array[0].equals("addr")) {
                                                                        json1.put("addr", kv_array.length > 1 ? kv_array[1] : "");
                                                                } else if (kv_array[0].equals("time")) {
                                                                        // A missing time defaults to 0. Times parse as
                                                                        // doubles, so a value like 2.5 is kept exactly.
                                                                        json1.put("time", Double.parseDouble(kv_array.length > 1 ? kv_array[1] : "0"));
                                                                }
                                                        } catch (Throwable e) {
                                                        }
                                                }
                                                // Each hop is added as its JSON text, so hop
                                                // elements in the array are strings, not nested
                                                // objects.
                                                output.put(json1.toString());
                                        }
                                }

                                // On success, the full raw mResult goes in the second argument
                                // alongside the parsed array, whereas the failure path passes the
                                // marker there.
                                d_2.a().a(this, mResult, output.toString(), mReportAddr);
                        }
                }
        }

        /**
         * Implemented in native code. Its output is either task_failed or ttl-delimited hop
         * records of comma-separated key:value pairs.
         */
        public native String traceroute(String host, int max_ttl, int nflag, int port, int nprobes, String route, int tos, int waittime, int datalen);
}
