/*
 * Sends blocking GET or POST requests through HttpURLConnection and reports each stage of the
 * exchange to an HttpCallback. One shared instance holds the timeouts, the redirect setting and
 * the default headers. For methods other than POST and PUT, the params are added to the URL as a
 * query string. For POST, the raw body is written, or the params as JSON if there is no body.
 * Reading the response is left to the callback's handleResponse, and any throwable goes to
 * onException.
 */
package com.netease.yunxin.artemis.Network;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Http 请求客户端
 */
public final class HttpClient {
    public Context context;
    /**
     * Both timeouts are in milliseconds, so 20 * 1000 gives 20 seconds each for connecting and for
     * reading.
     */
    private int connectTimeout = 20 * 1000;
    private int readTimeout = 20 * 1000;
    private boolean followRedirects = true;
    /**
     * Default headers are set on every connection before onStart, in insertion order.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    private static HttpClient instance;


    private HttpClient(){

    }

    /**
     * The shared instance is created on the first call and returned on every later call.
     */
    public static HttpClient getInstance(){
        if(instance == null){
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Post
     */
    public final void post(String url, RequestParams params, HttpCallback callback, HashMap<String,String> headers) {

        sendRequest(url, HttpRequestMethod.POST, params, callback, headers);
    }

    /**
     * Get
     */
    public final void get(String url, RequestParams params, HttpCallback callback, HashMap<String,String> headers) {
        sendRequest(url, HttpRequestMethod.GET, params, callback, headers);
    }


    /**
     * 发送request
     */
    private void sendRequest(String url, HttpRequestMethod method, RequestParams params, HttpCallback callback, HashMap<String,String> headers) {
        if (params == null) {
            params = new RequestParams();
        }
        if (method != HttpRequestMethod.POST && method != HttpRequestMethod.PUT && params.params.size() > 0) {
            url += "?" + params.toQueryString();
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(followRedirects);
            connection.setRequestMethod(method.toString());
            connection.setDoInput(true);
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // onStart receives the connection after the defaults are set but before the per-call
            // headers and body. Per-call headers are set after it, so they replace any header of
            // the same name.
            callback.onStart(connection);

            if(headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if (method == HttpRequestMethod.POST) {
                connection.setDoOutput(true);
                byte[] data = params.body;
                // A raw body takes precedence, and the params are turned into JSON only when no
                // body was given.
                if (data == null) {
                    data = params.toJson().getBytes();
                }
                connection.setRequestProperty("Content-Type", "application/json");
                // Fixed-length streaming sends data.length as Content-Length. For example, a body
                // of "{}" is sent as 2 bytes.
                connection.setFixedLengthStreamingMode(data.length);

                try (OutputStream output = connection.getOutputStream()) {
                    output.write(data);
                }
            }
            callback.handleResponse(connection);
        } catch (Throwable t) {
            // Because Throwable is caught, errors thrown by the callback's own methods also end up
            // in onException.
            callback.onException(t);
        }
        finally {
            if (connection != null) {
                // onFinish runs only after the connection was opened, and always after disconnect.
                connection.disconnect();
                // 所有响应结果处理完成后 调用该方法
                callback.onFinish();
            }
        }
    }
}
