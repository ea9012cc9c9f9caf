/*
 * Answers another app's shared-login request. A subclass names its product, and onCreate returns
 * the signed-in token and user name only after every check passes in turn: intent and business id
 * present, caller signed with the same key, product config found, sharing supported, and the
 * caller's id listed. Every outcome uses RESULT_CODE; failures carry no data, which
 * AcquireShareAccountActivity reads as no account.
 */
package com.netease.urs.unity.core.shared;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.urs.unity.core.NEConfig;
import com.netease.urs.unity.core.URSdk;
import com.netease.urs.unity.core.http.impl.response.AppConfigResponse;
import com.netease.urs.unity.core.proguard.NoProguard;

@NoProguard
public abstract class ShareLoginActivity extends Activity {

  public static final int RESULT_CODE = 894;

  public static final String SHARE_BUSINESS_ID = "share_business_id";

  private void finishWithoutData() {
    setResult(RESULT_CODE, null);
    finish();
  }

  public abstract String getProduct();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    if (intent == null) {
      finishWithoutData();
      return;
    }
    String busId = intent.getStringExtra(SHARE_BUSINESS_ID);
    if (busId == null) {
      finishWithoutData();
      return;
    }
    // The account goes back only to an app signed as this one.
    String caller = getCallingPackage();
    if (caller == null
        || getPackageManager().checkSignatures(getPackageName(), caller)
            != PackageManager.SIGNATURE_MATCH) {
      finishWithoutData();
      return;
    }
    NEConfig config = URSdk.getConfig(getProduct());
    if (config == null) {
      finishWithoutData();
      return;
    }
    ShareLoginConfig c = ShareLoginConfig.INSTANCE;
    AppConfigResponse.ShareLogin shareLogin = c.getShareLogin();
    if (shareLogin == null) {
      finishWithoutData();
      return;
    }
    if (!shareLogin.support) {
      finishWithoutData();
      return;
    }
    boolean suc = false;
    // The incoming id is the caller's shareBusId, and it must appear as some entry's
    // shareLoginBusId.
    for (AppConfigResponse.ShareLogin.ShareApp app : shareLogin.shareList) {
      if (TextUtils.equals(app.shareLoginBusId, busId)) {
        suc = true;
        break;
      }
    }
    if (!suc) {
      finishWithoutData();
      return;
    }
    String accessToken = config.getAccessToken();
    String username = config.getUserName();
    if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(username)) {
      finishWithoutData();
      return;
    }
    intent = new Intent();
    intent.putExtra("share_account", new ShareAccount(accessToken, username));
    // Sends this app's own shareBusId so the caller can match it against its list.
    intent.putExtra(SHARE_BUSINESS_ID, shareLogin.shareBusId);
    setResult(RESULT_CODE, intent);
    finish();
  }
}
