/*
 * Turns the JSON reply of a cloud proxy lookup into public fields: a status code, the uid, the
 * channel name, a relay token with its time, and three address lists. The constructor rejects null
 * or empty text, then parses it. A missing required key throws JSONException, so no half-filled
 * object reaches the caller. With any code other than 200, only code is set and the lists stay
 * null.
 */
package com.netease.lava.nertc.interact.proxy;

import com.netease.lava.webrtc.Logging;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudProxyParser {
  private final String TAG = "CloudProxyParser";

  private final String KEY_CODE = "code";
  private final String KEY_UID = "uid";
  private final String KEY_CNAME = "cname";
  private final String KEY_WS_ARRAY = "wsProxyArray";
  private final String KEY_QUIC_ARRAY = "quicProxyArray";
  private final String KEY_MEDIA_ARRAY = "mediaProxyArray";
  private final String KEY_MEDIA_TOKEN = "mediaProxyToken";
  private final String KEY_MEDIA_TOKEN_TIME = "curTime";

  public int code;
  public long uid;
  public String cname;
  public List<String> wsList;
  public List<String> quickList;
  public List<String> relayList;
  public long relayTokenTimeStamp;
  public String relayToken;

  public CloudProxyParser(String content) throws JSONException {
    if (!TextUtils.isEmpty(content)) {
      parse(content);
    } else {
      throw new IllegalArgumentException("config json is empty!");
    }
  }

  private void parse(String content) throws JSONException {
    JSONObject jsonObject = new JSONObject(content);
    // A missing or non-numeric "code" throws here, before any other field is read.
    code = jsonObject.getInt(KEY_CODE);
    if (code != 200) {
      Logging.i(TAG, "parse cloudProxy response error code: " + code);
    } else {
      // uid falls back to 0 and cname to an empty string, but the media token is required and
      // throws if it is absent; curTime falls back to 0.
      uid = jsonObject.optLong(KEY_UID, 0);
      cname = jsonObject.optString(KEY_CNAME);
      relayToken = jsonObject.getString(KEY_MEDIA_TOKEN);
      relayTokenTimeStamp = jsonObject.optLong(KEY_MEDIA_TOKEN_TIME);

      // All three arrays are required, and each keeps the server's order. A missing array throws
      // even if earlier fields were already set.
      JSONArray wsJsonArray = jsonObject.getJSONArray(KEY_WS_ARRAY);
      wsList = new ArrayList<>();
      for (int i = 0; i < wsJsonArray.length(); i++) {
        wsList.add(wsJsonArray.getString(i));
      }

      JSONArray quicJsonArray = jsonObject.getJSONArray(KEY_QUIC_ARRAY);
      quickList = new ArrayList<>();
      for (int i = 0; i < quicJsonArray.length(); i++) {
        quickList.add(quicJsonArray.getString(i));
      }

      JSONArray mediaJsonArray = jsonObject.getJSONArray(KEY_MEDIA_ARRAY);
      relayList = new ArrayList<>();
      for (int i = 0; i < mediaJsonArray.length(); i++) {
        relayList.add(mediaJsonArray.getString(i));
      }
    }
  }
}
