// Stand-in for the QQ open SDK: with no QQ app installed, login answers the SDK's "not installed" error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class Tencent {
    private final String appId;
    private String accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return appId == null ? null : new Tencent(appId);
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
            return -1;
        }
        activity.startActivityForResult(new Intent("com.tencent.mobileqq.action.LOGIN").putExtra("appid", appId).putExtra("scope", scope), 11101);
        return 0;
    }

    public void logout(Context context) {
        accessToken = null;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != 11101) {
            return false;
        }
        if (data == null || data.getStringExtra("access_token") == null) {
            listener.onCancel();
        } else {
            // The real SDK hands onComplete a JSON object holding the token, openid and expiry;
            // this stub passes only the access token string.
            listener.onComplete(data.getStringExtra("access_token"));
        }
        return true;
    }
}
