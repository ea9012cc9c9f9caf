/*
 * Declares the synchronous HTTP contract, where each call returns its HttpResponse directly and a
 * configuration can be set on the implementation. read returns a value of the caller's chosen
 * type, built from the method, URL and body.
 */
package com.netease.urs.unity.core.http;

import com.netease.urs.android.http.HttpConfig;
import com.netease.urs.android.http.HttpEntity;
import com.netease.urs.android.http.HttpExecutor;
import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.HttpRequest;
import com.netease.urs.android.http.HttpResponse;
import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.Reserved;

import java.util.List;

/**
 * HTTP通信接口
 */
public interface HttpComms extends Reserved {

    public HttpExecutor getHttpExecutor();

    public void setHttpConfig(final HttpConfig httpConfig);

    public HttpResponse execute(final HttpRequest request);

    public HttpResponse get(String url, List<NameValuePair> params);

    public HttpResponse post(String url, HttpEntity httpEntity);

    /**
     * T is inferred from the assignment target and is unchecked, so a wrong target type fails only
     * when the value is used.
     */
    public <T> T read(HttpMethod method, String url, Object body);

}
