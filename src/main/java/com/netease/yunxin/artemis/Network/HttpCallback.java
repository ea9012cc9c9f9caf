package com.netease.yunxin.artemis.Network;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Http 请求回调
 */
public interface HttpCallback {
    /**
     * 请求开始时回调
     */
    void onStart(HttpURLConnection connection);

    /**
     * 请求成功时回调
     *
     * @param statusCode http状态响应吗
     * @param url        url
     * @param response   返回值
     */
    void onSuccess(int statusCode, URL url, Map<String, List<String>> headers, byte[] response);

    /**
     * 请求失败时回调
     *
     * @param statusCode http状态响应吗
     * @param headers    headers
     * @param response   返回值
     */
    void onFailure(int statusCode, Map<String, List<String>> headers, byte[] response);

    /**
     * 请求异常时回调
     */
    void onException(Throwable throwable);

    /**
     * 请求结束时回调
     */
    void onFinish();

    /**
     * 响应读取进度回调
     */
    void onProgressChanged(long currentBytes, long totalBytes);

    /**
     * 根据响应码结果，处理回调
     */
    void handleResponse(HttpURLConnection connection) throws IOException;

    /**
     * 读取返回值
     */
    byte[] readBody(InputStream inputStream, long totalBytes) throws IOException;
}
