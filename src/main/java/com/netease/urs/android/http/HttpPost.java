/*
 * A POST request that may carry an HttpEntity; HttpExecutor writes the entity's bytes and content
 * headers only when it is non-null.
 */
package com.netease.urs.android.http;

public class HttpPost extends HttpRequest {
    private HttpEntity entity;

    public HttpPost(String url) {
        super(url);
    }

    public void setHttpEntity(HttpEntity entity) {
        this.entity = entity;
    }

    public HttpEntity getHttpEntity() {
        return entity;
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }
}
