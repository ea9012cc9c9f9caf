/*
 * Sends the login requests as JSON POSTs over one shared OkHttpClient and returns the raw
 * Response. A single eagerly created instance keeps a mutable server type, starting at "TEST".
 * getServerUrl turns that type into a base address, which is joined with one of two endpoint
 * paths. Calls run synchronously on the calling thread, so they must stay off the Android main
 * thread. Callers own the returned Response and must close it.
 */
package com.netease.yunxin.login;

import org.json.JSONObject;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求仓库
 */

public class DataRepository {
    private static DataRepository dataRepository = new DataRepository();

    /**
     * Read on every request, so a switchServerOnline call affects each later request.
     */
    private String SERVER_TYPE = "TEST";

    private static final String ACCOUNT_AUTH_ONLINE_SERVER_URL = "https://meeting-api.example";

    private static final String ACCOUNT_AUTH_TEST_SERVER_URL = "https://meeting-api-test.example";

    private static final String ACCOUNT_AUTH_QA_SERVER_URL = "https://meeting-api-qa.example";

    private static final String ACCOUNT_AUTH_PRIVATE_SERVER_URL = "http://203.0.113.10:9527";

    private static final String LOGIN_BY_TOKEN = "/v1/sdk/account/login";

    private static final String LOGIN_BY_URS_TOKEN = "/ne-meeting-account/loginAutoRegisterByURSToken";

    private OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * 数据仓库实例
     */
    public static DataRepository getInstance() {
        return dataRepository;
    }

    private DataRepository() {
    }

    /**
     * 获取服务接口地址
     */
    private String getServerUrl() {
        // Example: after switchServerOnline(true) the type is "ONLINE", which matches no case and
        // takes the default branch. Only the TEST and default branches let a JVM system property
        // override the built-in address.
        switch (SERVER_TYPE) {
            case "TEST":
                return System.getProperty("login.server.test", ACCOUNT_AUTH_TEST_SERVER_URL);
            case "QA":
                return ACCOUNT_AUTH_QA_SERVER_URL;
            case "PRIVATE":
                return ACCOUNT_AUTH_PRIVATE_SERVER_URL;
            default:
                return System.getProperty("login.server.online", ACCOUNT_AUTH_ONLINE_SERVER_URL);
        }
    }

    /**
     * 请求服务器接口，失败时返回null
     *
     * @param body
     * @param reqUrl
     */
    private Response request(JSONObject body, String reqUrl) {
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                body.toString());

        Request.Builder build = new Request.Builder();
        // Headers.of takes alternating names and values, so the argument list must stay even in
        // length. Every value here is a constant.
        Headers paramMap = Headers.of("clientType", "3",
                "sdkVersion", "0.0.1",
                "appVersionName", "1.0.0",
                "appVersionCode", "1"
        );
        build.headers(paramMap);
        build.url(getServerUrl() + reqUrl);
        build.post(requestBody);

        Request request = build.build();
        Response response = null;
        try {
            // Synchronous call: any exception, including a network failure, leaves response null.
            // A non-2xx reply is still returned, so callers must check isSuccessful.
            response = okHttpClient.newCall(request).execute();
        } catch (Exception error) {

        }
        return response;
    }

    /**
     * 使用账号令牌登录
     *
     * @param accountId
     * @param accountToken
     */
    public Response requestAutoLogin(String accountId, String accountToken) {
        JSONObject body = new JSONObject();
        try {
            // With Android's JSONObject, putting a null value removes the key, so a null accountId
            // or token is simply left out of the body.
            body.put("accountId", accountId);
            body.put("accountToken", accountToken);
        } catch (Exception e) {

        }

        return request(body, LOGIN_BY_TOKEN);
    }

    /**
     * 使用URS Token登录
     */
    public Response requestSdkToken(String appId, String ursToken) {
        JSONObject body = new JSONObject();
        try {
            body.put("ursAppId", appId);
            body.put("ursToken", ursToken);
        } catch (Exception e) {

        }
        return request(body, LOGIN_BY_URS_TOKEN);
    }

    /**
     * 切换线上或测试服务器
     *
     * @param isOnline
     */
    public void switchServerOnline(boolean isOnline) {
        // false returns the type to "TEST", the starting value.
        if (isOnline) {
            SERVER_TYPE = "ONLINE";
        } else {
            SERVER_TYPE = "TEST";
        }

    }

    public String getServerType() {
        return SERVER_TYPE;
    }
}
