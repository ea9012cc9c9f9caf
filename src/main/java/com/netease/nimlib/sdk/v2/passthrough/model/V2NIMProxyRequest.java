/*
 * Holds one proxied request: a path, an optional zone, a method, and header and body strings, and
 * checks them before use. Every public constructor chains into the five-argument one. The shorter
 * forms fill in POST, then null header and body. The Builder starts from the one-argument
 * constructor and then overwrites fields through the setters. getMethod reads a null method as
 * POST, and isValid goes through getMethod, so a null method is held to the POST rules.
 */
package com.netease.nimlib.sdk.v2.passthrough.model;

import android.text.TextUtils;

import com.netease.nimlib.log.c.b.SdkLog;
import com.netease.nimlib.o.JsonCheck;
import com.netease.nimlib.sdk.v2.passthrough.enums.V2NIMProxyRequestMethod;

import java.io.Serializable;

public class V2NIMProxyRequest implements Serializable {

    /**
     * 日志tag
     */
    private static final String TAG = "V2NIMProxyRequest";

    private String zone;

    private final String path;

    private String body;

    private String header;

    /**
     * Every constructor shown assigns method, so this GET initializer never survives construction;
     * for example, new V2NIMProxyRequest("/p") ends up as POST.
     */
    private V2NIMProxyRequestMethod method = V2NIMProxyRequestMethod.V2NIM_PROXY_REQUEST_METHOD_GET;

    /**
     * 构造函数
     *
     * @param path:   路径
     * @param header: 请求头
     * @param body:   请求体
     */
    public V2NIMProxyRequest(String zone, String path, V2NIMProxyRequestMethod method, String header, String body) {
        this.zone = zone;
        this.path = path;
        this.method = method;
        this.header = header;
        this.body = body;
    }

    public V2NIMProxyRequestMethod getMethod() {
        // A null method, whether from a constructor or from setMethod, is reported as POST, so
        // isValid then requires a non-empty body.
        return method == null ? V2NIMProxyRequestMethod.V2NIM_PROXY_REQUEST_METHOD_POST : method;
    }


    /**
     * 构造函数
     *
     * @param header: 请求头
     * @param body:   请求体
     */
    public V2NIMProxyRequest(String path, V2NIMProxyRequestMethod method, String header, String body) {
        this(null, path, method, header, body);
    }

    /**
     * Fixes the method to POST. With the null header and body that the one-argument form passes,
     * isValid fails on the empty body.
     */
    public V2NIMProxyRequest(String path, String header, String body) {
        this(path, V2NIMProxyRequestMethod.V2NIM_PROXY_REQUEST_METHOD_POST, header, body);
    }

    public V2NIMProxyRequest(String path) {
        this(path, null, null);
    }

    /**
     * Leaves path, zone, header and body null, so an instance made this way fails isValid at the
     * path check.
     */
    private V2NIMProxyRequest() {
        this.path = null;
        this.method = V2NIMProxyRequestMethod.V2NIM_PROXY_REQUEST_METHOD_POST;
    }

    /**
     * Checks run in order, and the first failure is logged and returns false. GET must have an
     * empty body, while POST and PUT must have a non-empty one. Any other method skips the body
     * check. A non-empty header must pass JsonCheck.isJson.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(path)) {
            SdkLog.warn(TAG, "path is empty");
            return false;
        }
        if (getMethod() == V2NIMProxyRequestMethod.V2NIM_PROXY_REQUEST_METHOD_GET && !TextUtils.isEmpty(body)) {
            SdkLog.warn(TAG, "body is not empty when method is GET");
            return false;
        }
        if (getMethod() == V2NIMProxyRequestMethod.V2NIM_PROXY_REQUEST_METHOD_POST && TextUtils.isEmpty(body)) {
            SdkLog.warn(TAG, "body is empty when method is POST");
            return false;
        }
        if (getMethod() == V2NIMProxyRequestMethod.V2NIM_PROXY_REQUEST_METHOD_PUT && TextUtils.isEmpty(body)) {
            SdkLog.warn(TAG, "body is empty when method is PUT");
            return false;
        }
        // The header is checked last, so a request with both a bad body and a bad header logs only
        // the body problem.
        if (!TextUtils.isEmpty(header) && !JsonCheck.isJson(header)) {
            SdkLog.warn(TAG, "header is not json");
            return false;
        }
        return true;
    }

    /**
     * 获取请求体
     *
     * @return 请求体
     */
    public String getBody() {
        return body;
    }

    /**
     * 获取请求头
     *
     * @return 请求头
     */
    public String getHeader() {
        return header;
    }

    /**
     * 获取请求路径
     *
     * @return 请求路径
     */
    public String getPath() {
        return path;
    }

    public String getZone() {
        return zone;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setMethod(V2NIMProxyRequestMethod method) {
        this.method = method;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public static class Builder {

        private final V2NIMProxyRequest params;

        /**
         * Starts as POST with null zone, header and body, so isValid returns false unless withBody
         * sets a non-empty body or withMethod switches to GET.
         */
        public Builder(String path) {
            params = new V2NIMProxyRequest(path);
        }

        public Builder withBody(String body) {
            params.setBody(body);
            return this;
        }

        public Builder withHeader(String header) {
            params.setHeader(header);
            return this;
        }

        public Builder withMethod(V2NIMProxyRequestMethod method) {
            params.setMethod(method);
            return this;
        }

        public Builder withZone(String zone) {
            params.setZone(zone);
            return this;
        }

        /**
         * Returns the same instance on every call, so later with* calls on this Builder also
         * change requests it has already built.
         */
        public V2NIMProxyRequest build() {
            return params;
        }
    }
}
