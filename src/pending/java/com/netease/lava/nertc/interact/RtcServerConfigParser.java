/*
 * Parses the room server's config reply into an RtcConfig, plus a separate server-record flag. A
 * code other than 200 only captures the optional "desc" text as the error. Otherwise "cid",
 * "token" and the "ips" object with its "turnaddrs" array are required, and a failure in them
 * propagates as JSONException. The other sections are guarded by isNull or opt calls, so absent
 * keys keep RtcConfig's defaults. Results are read through the getters once the constructor
 * returns.
 */
package com.netease.lava.nertc.interact;

import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RtcServerConfigParser {

  private static final String KEY_CODE = "code";

  private static final String KEY_SOURCE = "source";

  private static final String KEY_CID = "cid";
  private static final String KEY_CNAME = "cname";
  private static final String KEY_SERVER = "ips";
  private static final String KEY_SERVER_TURN = "turnaddrs";
  private static final String KEY_SERVER_TURN_IPV6 = "turnaddrsV6";
  private static final String KEY_SERVER_STUN = "stun";
  private static final String KEY_SERVER_TOKEN = "token";
  private static final String KEY_SERVER_RELAY_TOKEN = "relaytoken";
  private static final String KEY_SERVER_RELAY_ADDRS = "relayaddrs";
  private static final String KEY_SERVER_SIGNAL_PROXY = "signalproxy";
  private static final String KEY_SERVER_WS_ADDR_ARRAY = "wsAddrArray";
  private static final String KEY_SERVER_PROXY = "proxyaddrs";
  private static final String KEY_SERVER_DETECT = "detectTurnAddrs";
  private static final String KEY_SERVER_LOGTRACE = "logtrace";

  // 灰度
  private static final String KEY_SERVER_GREY = "grey";
  private static final String KEY_CONFIG = "config";
  private static final String KEY_CONFIG_NET = "net";
  private static final String KEY_CONFIG_ELEMENT_P2P = "p2p";
  private static final String KEY_CONFIG_ELEMENT_GPL = "gpl";

  private static final String KEY_CONFIG_QUALITY_LIMIT = "quality_level_limit";
  private static final String KEY_CONFIG_SDK = "sdk";
  private static final String KEY_CONFIG_ELEMENT_DTUNNEL = "dtunnel";
  // 服务端录制开关
  private static final String KEY_CONFIG_ELEMENT_SERVER_RECORD = "record";

  private static final String KEY_CUSTOM_USER_DATA = "customUserData";
  private static final String KEY_CONFIG_FEATURE = "feature";
  private static final String KEY_CONFIG_FEATURE_SRTP = "srtp";
  private static final String KEY_CONFIG_FEATURE_SWITCHCHANNEL = "switchchannel_on";
  private static final String KEY_CONFIG_UID = "uid";

  private static final String KEY_TIME = "time";
  private static final String KEY_TIME_1 = "t1";
  private static final String KEY_TIME_2 = "t2";
  private static final String KEY_TIME_3 = "t3";

  private static final String KEY_TOKEN = "token";

  private static final String KEY_DESC = "desc";
  private static final String KEY_COMPAT = "multiMediaConfig";

  private int code;
  /**
   * Starts as an empty string so getError returns text even when the reply has no "desc".
   */
  private String error = "";
  /**
   * Created up front, so getConfig returns an RtcConfig holding defaults even when the code is not
   * 200.
   */
  private RtcConfig config = new RtcConfig();

  /**
   * Set only from config.net.record; otherwise it stays false.
   */
  private boolean serverRecord = false;

  public RtcServerConfigParser(String content) throws JSONException {
    if (!StringUtils.isEmpty(content)) {
      parse(content);
    } else {
      throw new IllegalArgumentException("config json is empty!");
    }
  }

  private void parse(String content) throws JSONException {
    JSONObject json = new JSONObject(content);
    code = json.getInt(KEY_CODE);
    if (code != 200) {
      // isNull is also true when the key is absent, so a reply without "desc" leaves error empty.
      if (!json.isNull(KEY_DESC)) {
        error = json.getString(KEY_DESC);
      }
    } else {
      // source falls back to 0, while cid and token use get calls that throw when the key is
      // missing.
      config.appKeyChannel = json.optInt(KEY_SOURCE, 0);
      config.channel = json.getLong(KEY_CID);
      config.token = json.getString(KEY_TOKEN);
      // parseServer lets JSONException escape, so a bad "ips" section aborts the whole parse.
      // parseConfig below catches its own errors.
      parseServer(json.getJSONObject(KEY_SERVER));
      if (!json.isNull(KEY_CONFIG)) {
        parseConfig(json.getJSONObject(KEY_CONFIG));
      }
      if (!json.isNull(KEY_CNAME)) {
        config.channelName = json.getString(KEY_CNAME);
      }
      if (!json.isNull(KEY_CUSTOM_USER_DATA)) {
        config.customUserData = json.getString(KEY_CUSTOM_USER_DATA);
      }
      // When "time" is present, t1, t2 and t3 are all required.
      parseTime(json);
      //解析兼容性多媒体配置
      config.compat = json.optString(KEY_COMPAT);
    }
  }

  /**
   * The parameter shadows the field, so "this.config" means the RtcConfig and plain "config" means
   * the JSON section. Any JSONException is caught here, which keeps the values set before the
   * failure and skips the ones after it. For example, srtp "yes" makes getBoolean throw, so
   * switchChannelOn keeps its default.
   */
  private void parseConfig(JSONObject config) {
    try {
      if (null != config) {
        if (!config.isNull(KEY_CONFIG_NET)) {
          JSONObject net = config.getJSONObject(KEY_CONFIG_NET);
          if (!net.isNull(KEY_CONFIG_ELEMENT_P2P)) {
            // optBoolean falls back to the current value, so a value that can't be read as a
            // boolean leaves the default unchanged instead of throwing.
            this.config.p2p = net.optBoolean(KEY_CONFIG_ELEMENT_P2P, this.config.p2p);
          }
          if (!net.isNull(KEY_CONFIG_ELEMENT_DTUNNEL)) {
            this.config.dTunnel = net.optBoolean(KEY_CONFIG_ELEMENT_DTUNNEL, this.config.dTunnel);
          }
          if (!net.isNull(KEY_CONFIG_ELEMENT_SERVER_RECORD)) {
            this.serverRecord = net.optBoolean(KEY_CONFIG_ELEMENT_SERVER_RECORD, this.serverRecord);
          }
        }
        if (!config.isNull(KEY_CONFIG_SDK)) {
          JSONObject sdk = config.getJSONObject(KEY_CONFIG_SDK);
          if (!sdk.isNull(KEY_CONFIG_ELEMENT_GPL)) {
            this.config.gpl = sdk.optBoolean(KEY_CONFIG_ELEMENT_GPL, this.config.gpl);
          }
        }

        if (!config.isNull(KEY_CONFIG_FEATURE)) {
          JSONObject feature = config.getJSONObject(KEY_CONFIG_FEATURE);
          if (!feature.isNull(KEY_CONFIG_FEATURE_SRTP)) {
            // getBoolean is strict, unlike the optBoolean calls above. A value that isn't a
            // boolean throws and ends the rest of parseConfig.
            this.config.srtp = feature.getBoolean(KEY_CONFIG_FEATURE_SRTP);
          }

          if (!feature.isNull(KEY_CONFIG_FEATURE_SWITCHCHANNEL)) {
            this.config.switchChannelOn =
                feature.getBoolean(KEY_CONFIG_FEATURE_SWITCHCHANNEL);
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * turnaddrs is a required array of string arrays. Empty groups are dropped, and config.turn is
   * replaced only when at least one group remains. For example, [[], ["a","b"]] gives [["a","b"]],
   * and [[]] keeps the default.
   */
  private void parseServer(JSONObject server) throws JSONException {
    JSONArray server_turn = server.getJSONArray(KEY_SERVER_TURN);

    List<List<String>> turnList = new ArrayList<>();
    for (int i = 0; i < server_turn.length(); i++) {
      List<String> turnGroup = new ArrayList<>();
      JSONArray group = server_turn.getJSONArray(i);
      for (int j = 0; j < group.length(); j++) {
        turnGroup.add(group.getString(j));
      }
      if (turnGroup.size() > 0) {
        turnList.add(turnGroup);
      }
    }
    if (turnList.size() > 0) {
      this.config.turn = turnList;
    }

    // Absent uid gives 0.
    this.config.userId = server.optLong(KEY_CONFIG_UID);

    JSONArray turnV6Array = server.optJSONArray(KEY_SERVER_TURN_IPV6);
    if (turnV6Array != null) {
      List<String> serverList = new ArrayList<>();
      for (int i = 0; i < turnV6Array.length(); i++) {
        JSONObject serverInfo = turnV6Array.getJSONObject(i);
        // Each IPv6 entry must be an object, or getJSONObject throws. It is written as
        // "[ip]:port", so ip "::1" with port 3478 gives "[::1]:3478", and a missing port gives
        // ":0".
        serverList.add("[" + serverInfo.optString("ip") + "]:" + serverInfo.optInt("port"));
      }
      if (serverList.size() > 0) {
        this.config.turnIpv6 = serverList;
      }
    }

    JSONArray server_stun = server.optJSONArray(KEY_SERVER_STUN);
    if (server_stun != null) {
      List<String> stun = new ArrayList<>();
      for (int i = 0; i < server_stun.length(); i++) {
        stun.add(server_stun.getString(i));
      }
      // Unlike turn, stun is assigned even when the array is empty.
      this.config.stun = stun;
    }

    if (!server.isNull(KEY_SERVER_RELAY_ADDRS)) {
      // relaytoken is read only when relayaddrs is present, and is null if relaytoken is missing.
      // If relayaddrs is not an array, the token is still set but relayAddrs keeps its old value.
      this.config.relayToken = server.optString(KEY_SERVER_RELAY_TOKEN, null);
      JSONArray rlys = server.optJSONArray(KEY_SERVER_RELAY_ADDRS);
      if (rlys != null) {
        List<String> relayAddrs = new ArrayList<>();
        for (int i = 0; i < rlys.length(); i++) {
          relayAddrs.add(rlys.getString(i));
        }
        this.config.relayAddrs = relayAddrs;
      }
    }

    // signal proxy
    if (!server.isNull(KEY_SERVER_SIGNAL_PROXY)) {
      JSONArray signalArray = server.optJSONArray(KEY_SERVER_SIGNAL_PROXY);
      if (signalArray != null) {
        List<String> ipV4List = new ArrayList<>();
        List<String> ipV6List = new ArrayList<>();
        // Each signal proxy entry goes to the IPv6 or IPv4 list by ILavaRtcEngine.isIPV6. Both
        // lists are replaced, even when one ends up empty.
        for (int i = 0; i < signalArray.length(); i++) {
          String signalItem = signalArray.getString(i);
          if (ILavaRtcEngine.isIPV6(signalItem)) {
            ipV6List.add(signalItem);
          } else {
            ipV4List.add(signalItem);
          }
        }

        this.config.signalQuickList = ipV4List;
        this.config.signalQuickIPV6List = ipV6List;
      }
    }

    // WebSocket connection
    if (!server.isNull(KEY_SERVER_WS_ADDR_ARRAY)) {
      JSONArray wsJsonArray = server.optJSONArray(KEY_SERVER_WS_ADDR_ARRAY);
      if (wsJsonArray != null) {
        List<String> wsList = new ArrayList<>();
        for (int i = 0; i < wsJsonArray.length(); i++) {
          wsList.add(wsJsonArray.getString(i));
        }
        this.config.wsList = wsList;
      }
    }

    // The catch-all here means a bad proxy entry can't abort the parse. The list is assigned only
    // after the loop completes, so a partial list is discarded.
    try {
      if (!server.isNull(KEY_SERVER_PROXY)) {
        List<String> proxyList = new ArrayList<>();
        JSONArray proxy = server.getJSONArray(KEY_SERVER_PROXY);
        for (int i = 0; i < proxy.length(); i++) {
          proxyList.add(proxy.getString(i));
        }
        if (proxyList.size() > 0) {
          this.config.proxy = proxyList;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      // Same handling as the proxy list: caught failures, and assignment only for a complete,
      // non-empty list.
      if (!server.isNull(KEY_SERVER_DETECT)) {
        List<String> detect = new ArrayList<>();
        JSONArray detArray = server.getJSONArray(KEY_SERVER_DETECT);
        for (int i = 0; i < detArray.length(); i++) {
          detect.add(detArray.getString(i));
        }
        if (detect.size() > 0) {
          this.config.detect = detect;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    JSONObject json = server.optJSONObject(KEY_SERVER_LOGTRACE);
    if (json != null) {
      this.config.logTrace = RtcLogTrace.fromJson(json);
    }

    if (!server.isNull(KEY_SERVER_GREY)) {
      // getBoolean throws on a non-boolean "grey", and that escapes parseServer and aborts the
      // whole parse.
      this.config.grayReleased = server.getBoolean(KEY_SERVER_GREY);
    }

    if (!server.isNull(KEY_TOKEN)) {
      // This token sits inside the "ips" object and is stored apart from the top-level token kept
      // in config.token.
      this.config.roomServerToken = server.getString(KEY_TOKEN);
    }
  }

  private void parseTime(JSONObject content) throws JSONException {
    if (!content.isNull(KEY_TIME)) {
      JSONObject timeObj = content.getJSONObject(KEY_TIME);
      config.t1 = timeObj.getLong(KEY_TIME_1);
      config.t2 = timeObj.getLong(KEY_TIME_2);
      config.t3 = timeObj.getLong(KEY_TIME_3);
    }
  }

  public int getCode() {
    return code;
  }

  public RtcConfig getConfig() {
    return config;
  }

  public String getError() {
    return error;
  }

  /**
   * Meaningful only after a 200 reply that included config.net.record.
   */
  public boolean serverRecord() {
    return serverRecord;
  }
}
