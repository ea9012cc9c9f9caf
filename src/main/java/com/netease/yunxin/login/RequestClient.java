/*
 * Runs the URS token login in an AsyncTask on THREAD_POOL_EXECUTOR, so it does not queue behind
 * serial tasks. The background step calls DataRepository and parses the reply. onPostExecute then
 * delivers the result to the callback on the main thread. Every failure path becomes null and then
 * onFail("login_fail").
 */
package com.netease.yunxin.login;

import android.os.AsyncTask;

import com.netease.yunxin.login.module.LoginResponse;
import com.netease.yunxin.login.module.UserModel;

import org.json.JSONObject;

import okhttp3.Response;

/**
 * 网络请求
 */

public class RequestClient {


    /**
     * 使用URS 令牌登录
     *
     * @param appId
     * @param ursToken
     * @param callback
     */
    public static void loginByURSToken(final String appId, final String ursToken, final RequestCallback callback) {
        new AsyncTask<String, Integer, LoginResponse<UserModel>>() {
            @Override
            protected LoginResponse<UserModel> doInBackground(String... strings) {
                Response response = DataRepository.getInstance().requestSdkToken(appId, ursToken);
                // A missing or non-2xx response is closed if present and turned into null.
                if (response == null || !response.isSuccessful()) {
                    if (response != null) {
                        response.close();
                    }
                    return null;
                }
                try {
                    // The user object is read from the "ret" key; a missing key or bad JSON
                    // throws, and the swallowed exception leads to null.
                    String body = response.body().string();
                    JSONObject jsonObject = new JSONObject(body);
                    UserModel data = new UserModel(jsonObject.getJSONObject("ret"));
                    return new LoginResponse<>(200, "login_success", data);
                } catch (Exception error) {

                }
                return null;
            }

            @Override
            protected void onPostExecute(LoginResponse<UserModel> response) {
                super.onPostExecute(response);
                if (callback == null) return;
                // A non-null response always has code 200 here, so the null check is what decides.
                if (response == null || response.code != 200) {
                    callback.onFail("login_fail");
                } else {
                    callback.onSuccess(response.data);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
}
