/*
 * Short-lived screen that hands the login UI to UnityActivity and relays the outcome to
 * AuthManager. onCreate passes the configured product to JsBridge and starts UnityActivity for a
 * result. onActivityResult then either completes login with the URS token and finishes when that
 * request returns, or finishes at once and reports "login_cancel".
 */
package com.netease.yunxin.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.netease.urs.unity.jsbridge.JsBridge;
import com.netease.urs.unity.jsbridge.LoginResult;
import com.netease.urs.unity.jsbridge.UnityActivity;
import com.netease.yunxin.login.module.UserModel;

public class LoginActivity extends Activity {


    private final int REQUEST_CODE = 10001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 with result code 971 and a non-null Intent counts as a finished
        // login. Anything else, such as a back press, is handled as a cancel.
        if (REQUEST_CODE == requestCode && resultCode == 971 && data != null) {
            LoginResult result = data.getParcelableExtra("login_result");
            // The toast only informs the user; the URS token login below still runs, and its
            // callbacks report the final outcome through AuthManager.
            if (result.getErrorType() != null) {
                Toast.makeText(this, "登录失败：" + result.getErrorMsg(), Toast.LENGTH_LONG).show();
            }

            AuthManager.getInstance().loginByURSToken(new RequestCallback() {
                @Override
                public void onFail(String msg) {
                    finish();
                }

                @Override
                public void onSuccess(UserModel userModel) {
                    finish();
                }
            });
        } else {
            finish();
            AuthManager.getInstance().notifyLoginFail("login_cancel");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_act);
        // Set before UnityActivity starts, so that screen already sees the product from init.
        JsBridge.INSTANCE.product = AuthManager.getInstance().getAuthConfig().product;
        UnityActivity.startActivityForResult(this, REQUEST_CODE);
    }
}
