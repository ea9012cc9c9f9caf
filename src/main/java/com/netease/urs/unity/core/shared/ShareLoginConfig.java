/*
 * Enum singleton that keeps the share-login settings as JSON in private SharedPreferences, with an
 * in-memory copy. Both methods open the preferences lazily through URSdk.getContext(), so the SDK
 * context must be set before the first call.
 */
package com.netease.urs.unity.core.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.urs.unity.core.URSdk;
import com.netease.urs.unity.core.http.impl.response.AppConfigResponse;
import com.netease.urs.unity.core.util.json.SJson;

public enum ShareLoginConfig {
  INSTANCE;


  private SharedPreferences prefs;

  private AppConfigResponse.ShareLogin cachedLogin;

  public AppConfigResponse.ShareLogin getShareLogin() {
    // Once loaded or set, the cached object is returned without rereading the preferences.
    if (cachedLogin != null) {
      return cachedLogin;
    }
    if (prefs == null) {
      prefs = URSdk.getContext().getSharedPreferences("share_login_config", Context.MODE_PRIVATE);
    }
    String json = prefs.getString("key_share_login_config", "{}");
    cachedLogin = SJson.fromJson(json, AppConfigResponse.ShareLogin.class);
    return cachedLogin;
  }

  public void setShareLogin(AppConfigResponse.ShareLogin shareLogin) {
    if (prefs == null) {
      prefs = URSdk.getContext().getSharedPreferences("share_login_config", Context.MODE_PRIVATE);
    }
    SharedPreferences.Editor editor = prefs.edit();
    String json = SJson.toJson(shareLogin);
    editor.putString("key_share_login_config", json);
    // apply writes in the background, while the cache update makes the new value visible at once.
    editor.apply();
    cachedLogin = shareLogin;
  }

}
