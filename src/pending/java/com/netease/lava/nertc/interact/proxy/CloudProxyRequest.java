/*
 * Builds and sends a cloud proxy lookup request as an HTTP POST with a JSON body. The target
 * server comes from Config.getCloudProxyServer and can be replaced through setCustomServer. When a
 * token is given it is sent as the checksum with secureType "1". Otherwise a checksum is computed
 * from appKey, uid and the current time in seconds, and sent with secureType "2". Setters must be
 * called before doPost because the body is built inside that call. A second builder puts the same
 * fields in a URL query string.
 */
package com.netease.lava.nertc.interact.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.netease.lava.api.Trace;
import com.netease.lava.base.http.HttpStack;
import com.netease.lava.base.http.HttpStackResponse;
import com.netease.lava.base.util.StringUtils;
import com.netease.lava.base.util.SystemUtils;
import com.netease.lava.nertc.base.encrypt.MD5;
import com.netease.lava.nertc.impl.Config;
import com.netease.lava.nertc.sdk.NERtc;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudProxyRequest {
  private final String TAG = "CloudProxyRequest";

  private final String appKey;
  private final String token;
  private final String channelName;
  private final long uid;

  private String mServer;

  /**
   * Read each time a request is built, so it takes effect only for later builds.
   */
  private boolean useIPV6 = false;

  public CloudProxyRequest(String token, String channelName, long uid, String appKey) {
    mServer = Config.getCloudProxyServer();
    this.uid = uid;
    this.channelName = channelName;
    this.token = token;
    this.appKey = appKey;
  }

  /**
   * Every value is sent as a string except uid, which stays numeric. A JSONException is caught, so
   * the body may lack the fields after the failing put.
   */
  private String buildPostJson(Context ctx) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("version", NERtc.version().versionName + "." + NERtc.version().versionCode);
      long curTime = System.currentTimeMillis() / 1000;

      String sign = token;
      if (StringUtils.isEmpty(token)) {
        sign = sign(appKey, uid, curTime);
      }
      jsonObject.put("secureType", (StringUtils.isEmpty(token) ? 2 : 1) + "");
      jsonObject.put("checksum", sign);
      jsonObject.put("appkey", appKey);
      jsonObject.put("curtime", curTime + "");
      jsonObject.put("needIPV6", useIPV6 ? "1" : "0");
      jsonObject.put("proxy", "1");
      jsonObject.put("uid", uid);
      jsonObject.put("osType", "2");
      jsonObject.put("channelName", channelName);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // The body is serialized before checksum is removed, so the request keeps it while the logged
    // copy does not.
    String postJson = jsonObject.toString();
    // keep the checksum (token) out of the log
    jsonObject.remove("checksum");
    String log = jsonObject.toString();
    // The '%' characters are stripped from the logged text only, never from the body.
    if (log.contains("%")) {
      log = log.replace("%", "");
    }
    Trace.i(TAG, "cloud proxy request: " + mServer + log);
    return postJson;
  }

  private String buildPostParams(Context ctx) {
    Map<String, String> params = setupParam(ctx);
    return getQueryString(appKey, uid, token, params);
  }

  /**
   * appkey and checksum are appended without URL encoding, and only the values from params are
   * encoded as UTF-8. Because params is a HashMap, the order of the extra fields is not fixed. The
   * log shows only the first two and last two characters of the checksum.
   */
  private String getQueryString(
      String appKey, long uid, String token, Map<String, String> params) {
    long curTime = System.currentTimeMillis() / 1000;

    String sign = token;
    if (StringUtils.isEmpty(token)) {
      sign = sign(appKey, uid, curTime);
    }

    StringBuilder sb = new StringBuilder();
    sb.append("appkey=").append(appKey);
    sb.append("&checksum=").append(sign);
    sb.append("&curtime=").append(curTime);

    for (Map.Entry<String, String> entry : params.entrySet()) {
      try {
        sb.append("&").append(entry.getKey()).append("=");

        sb.append(URLEncoder.encode(entry.getValue(), "utf-8"));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }

    Trace.i(
        TAG,
        "curtime->"
            + curTime
            + ", sum->"
            + sign.substring(0, 2)
            + "***"
            + sign.substring(sign.length() - 2, sign.length()));

    return sb.toString();
  }

  private Map<String, String> setupParam(Context ctx) {
    Map<String, String> params = new HashMap<>();

    params.put("version", NERtc.version().versionName + "." + NERtc.version().versionCode);
    params.put("proxy", "1");
    params.put("osType", "2");
    params.put("uid", uid + "");
    params.put("channelName", channelName);
    params.put("needIPV6", useIPV6 ? "1" : "0");
    params.put("secureType", (StringUtils.isEmpty(token) ? 2 : 1) + "");

    StringBuilder sb = new StringBuilder();
    sb.append("{ ");
    // In non-debug builds the logged appKey shows only its first three and last three characters.
    boolean debug = SystemUtils.isAppDebug(ctx);
    sb.append("appkey:")
        .append(
            debug
                ? appKey
                : appKey.substring(0, 3) + "***" + appKey.substring(appKey.length() - 3));
    sb.append(" ").append("}");
    String log = sb.toString();
    if (log.contains("%")) {
      log = log.replace("%", "");
    }
    Trace.i(TAG, "url: " + mServer + log);
    return params;
  }

  /**
   * The hashed input joins key, uid and seconds with dots. For example, key "k", uid 42 and
   * curTime 1000 give "k.42.1000" before MD5.md5 is applied.
   */
  private String sign(String key, long uid, long curTime) {
    StringBuilder sb = new StringBuilder();
    sb.append(key).append(".").append(uid).append(".").append(curTime);
    return MD5.md5(sb.toString());
  }

  /**
   * Builds the JSON body at call time and passes timeoutMs straight to HttpStack.doPost.
   */
  public HttpStackResponse doPost(Context ctx, int timeoutMs) {
    HashMap<String, String> headers = new HashMap<>();
    headers.put("Content-Type", "application/json;charset=utf-8");

    String body = buildPostJson(ctx);
    byte[] data = body.getBytes();
    return HttpStack.doPost(mServer, headers, data, timeoutMs);
  }

  public void setCustomServer(String server) {
    // Any value that is empty or does not start with "http" is ignored, and the previous server
    // stays in use.
    if (!TextUtils.isEmpty(server) && (server.startsWith("http") || server.startsWith("https"))) {
      this.mServer = server;
    }
  }

  public void setUseIPV6(boolean useIPV6) {
    this.useIPV6 = useIPV6;
  }
}
