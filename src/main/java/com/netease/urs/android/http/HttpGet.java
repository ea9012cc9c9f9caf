/*
 * A request whose method is always GET; HttpExecutor sends no body for it.
 */
package com.netease.urs.android.http;

public class HttpGet extends HttpRequest {
    public HttpGet(String url) {
        super(url);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }
}
