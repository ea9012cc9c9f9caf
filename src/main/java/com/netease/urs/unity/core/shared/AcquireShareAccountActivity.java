/*
 * Gathers accounts that other apps share. It starts one activity per configured share app, using
 * that app's business id as the intent action, and stores each returned ShareAccount on the
 * matching ShareLoginConfig entry. Every result reschedules a finish 50 ms later, so the activity
 * ends once results stop arriving. If nothing could be started it ends at once. Its own result is
 * always 472 with no data.
 */
package com.netease.urs.unity.core.shared;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.core.http.impl.response.AppConfigResponse;

import java.lang.ref.WeakReference;

public class AcquireShareAccountActivity extends Activity {

  public static final int NO_RESULT;

  static {
    NO_RESULT = 0;
  }

  private Handler handler;

  private int startedCount;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 735
        && resultCode == ShareLoginActivity.RESULT_CODE) {
      if (data == null) {
        setResult(472, null);
        finish();
      } else {
        String busId = data.getStringExtra(ShareLoginActivity.SHARE_BUSINESS_ID);
        ShareAccount account = data.getParcelableExtra("share_account");
        AppConfigResponse.ShareLogin shareLogin = ShareLoginConfig.INSTANCE.getShareLogin();
        // Matched on shareLoginBusId because the responding ShareLoginActivity returns its own
        // shareBusId; an id with no entry drops the account.
        for (AppConfigResponse.ShareLogin.ShareApp app : shareLogin.shareList) {
          if (app.shareLoginBusId.equals(busId)) {
            app.sharedAccount = account;
            break;
          }
        }

        // Removing the pending message first pushes the finish to 50 ms after the latest result:
        // results at 0 and 30 ms end it near 80 ms.
        handler.removeMessages(131);
        handler.sendEmptyMessageDelayed(131, 50);
      }
    } else if (requestCode == 735) {
      handler.removeMessages(131);
      handler.sendEmptyMessageDelayed(131, 50);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ShareLoginConfig config = ShareLoginConfig.INSTANCE;
    AppConfigResponse.ShareLogin shareLogin = config.getShareLogin();
    if (shareLogin == null) {
      throw URSException.ofSdk("共享登录, ShareLogin为空");
    }

    for (AppConfigResponse.ShareLogin.ShareApp s : shareLogin.shareList) {
      String action = s.shareLoginBusId;
      Intent intent = new Intent(action);
      intent.putExtra(ShareLoginActivity.SHARE_BUSINESS_ID, shareLogin.shareBusId);
      try {
        // Throws when no installed activity handles the action; the catch treats that app as
        // absent.
        startActivityForResult(intent, 735);
        startedCount++;
      } catch (Exception e) {
        Log.d("ShareAccount", String.format("%s, 不存在", action));
      }
    }

    if (startedCount > 0) {
      handler = new WeakFinishHandler(this);
    } else {
      setResult(472, null);
      finish();
    }
  }

  /**
   * Holds the activity weakly so a pending delayed message cannot keep a destroyed activity alive;
   * a cleared reference makes the message do nothing.
   */
  private static class WeakFinishHandler extends Handler {

    private final WeakReference<AcquireShareAccountActivity> activityRef;

    public WeakFinishHandler(AcquireShareAccountActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      AcquireShareAccountActivity activity = activityRef.get();
      if (msg.what != 131 || activity == null) {
        return;
      }
      activity.setResult(472, null);
      activity.finish();
    }
  }
}
