/*
 * Background thread that posts the app key to an SDK config endpoint, which the debug flag
 * selects, then scans the JSON reply's data array for the auth-failure code 1999 and reports false
 * to the callback when it finds it. One shared instance comes from getInstance. run makes up to
 * RETRY_NUM attempts with a TIME_OUT pause after each one. release stops the loop and drops the
 * shared instance and the callback.
 */
package com.netease.lava.nertc.foreground;

import android.text.TextUtils;

import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.util.ContextUtils;

import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Authenticate extends Thread {
    public static final String TAG = "Authenticate";

    public static final int RETRY_NUM = 3;

    public static final int AUTHENTICATE_CODE = 1999;

    public static final int TIME_OUT = 8000;

    public static final String kRtcDot = "-";

    /**
     * Set by release or by run and read by the run loop. It is volatile so a release from another
     * thread is seen at the next loop check.
     */
    public volatile boolean stop = false;

    /**
     * Attempts left. It starts at RETRY_NUM and drops by one in the finally block after each pass.
     */
    private int retryNum;

    private final String appKey;

    private AuthenticateCallback callback;

    private static Authenticate instance;

    private Authenticate(String appKey, AuthenticateCallback callback) {
        this.appKey = appKey;
        this.callback = callback;
        this.retryNum = RETRY_NUM;
    }

    /**
     * Returns the existing instance when there is one, so the arguments of later calls are ignored
     * until release clears it.
     */
    public static Authenticate getInstance(String appKey,AuthenticateCallback callback) {
        if(Authenticate.instance == null ) {
            Authenticate.instance = new Authenticate(appKey,callback);
        }
        return Authenticate.instance;
    }

    public interface AuthenticateCallback {
        void result(boolean success);
    }

    private String getSDKConfigServer(){
        // The debug flag picks the test endpoint over the production one.
        if(ContextUtils.getDebug()) {
            return "http://webtest.vendor.example/nrtcproxy/nrtc/getSdkConfig.action";
        } else {
            return "https://rtc.vendor.example/nrtc/getSdkConfig.action";
        }
    }
    @Override
    public void run() {
        super.run();
        // Example: with RETRY_NUM 3 and every attempt failing, three requests are made, each
        // followed by an 8000 ms sleep. The thread ends after about 24 s plus request time.
        while (!stop&&retryNum > 0) {
            BufferedWriter writer = null;
            HttpURLConnection con = null;
            InputStream inputStream = null;
            try {
                URL url = new URL(getSDKConfigServer());
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                con.setRequestProperty("Charset", "UTF-8");
                con.setDoOutput(true);
                con.setDoInput(true);
                con.setUseCaches(false);
                // TIME_OUT here bounds only the connect phase; the same value is reused as the
                // pause between attempts.
                con.setConnectTimeout(TIME_OUT);
                con.connect();
                String params = "appkey=" + appKey + "&sdkVersion=5.6.33-2600-9445459c46";
                writer = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), StandardCharsets.UTF_8));
                writer.write(params);
                // Closing the writer sends the form body before getResponseCode waits for the
                // reply.
                writer.close();
                int responseCode = con.getResponseCode();
                if (responseCode == 200) {
                    inputStream = con.getInputStream();
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    StringBuilder result = new StringBuilder();
                    while ((length = inputStream.read(buffer)) != -1) {
                        result.append(new String(buffer, 0, length, StandardCharsets.UTF_8));
                    }
                    String response = result.toString();
                    JSONObject object = null;
                    // An empty body, a non-200 HTTP status, unparsable JSON or a code other than
                    // 200 all fall through to the finally block and count as a failed attempt.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            object = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (object != null && object.optInt("code") == 200) {
                            //流程正常请求，并能获取请求结果
                            JSONArray array = object.optJSONArray("data");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    // A non-integer entry makes getInt throw, and the outer catch
                                    // logs that as a network error before the next attempt. The
                                    // callback is only ever called with false; a reply without
                                    // 1999 ends the thread without any call.
                                    if (AUTHENTICATE_CODE == array.getInt(i)) {
                                        //鉴权失败
                                        if(callback != null) {
                                            callback.result(false);
                                            break;
                                        }
                                    }
                                }
                            }
                            // Any reply with code 200 ends the loop, whether or not 1999 was
                            // found. The finally block still runs first, so the thread sleeps
                            // TIME_OUT ms before exiting.
                            stop = true;
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is logged the same way, including URL, I/O and JSON errors, and
                // the loop tries again while attempts remain.
                Logging.i(TAG, "auth check failed, reason network error.");
            } finally {
                try {
                    if (con != null) {
                        con.disconnect();

                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    // The pause and the decrement sit in finally, so they follow every attempt,
                    // successful or not.
                    sleep(TIME_OUT);
                    retryNum = retryNum - 1;
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Does not interrupt the thread, so a running loop sees stop only after its current pass and
     * sleep. Clearing instance lets the next getInstance build a new object with fresh arguments.
     */
    public void release(){
        stop = true;
        instance = null;
        callback = null;
    }
}
