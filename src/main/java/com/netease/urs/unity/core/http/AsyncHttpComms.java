/*
 * Declares the asynchronous HTTP contract: get, post and request return nothing, and each outcome
 * arrives through AsyncCommsCallback. The callback receives the issuing builder, the response code
 * and a body parameter, so one callback can tell its requests apart.
 */
package com.netease.urs.unity.core.http;

import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.Reserved;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;
import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.core.http.comms.AsyncCommsBuilder;

import java.util.List;

/**
 * 异步http通信接口
 */
public interface AsyncHttpComms extends Reserved {

    public void get(String url, List<NameValuePair> params);

    public void get(String url, Parameterizable parameter);

    public void post(String url, Object bodyParameter);

    public void request(HttpMethod method, String url, Object bodyParameter);

    public static interface AsyncCommsCallback {
        /**
         * onSuccess and onError take the same builder, response-code and body-parameter arguments.
         * Only the first argument differs: an untyped result or a URSException.
         */
        public void onSuccess(Object comms, AsyncCommsBuilder commsBuilder, int responseCode, Object bodyParameter);

        public void onError(URSException t, AsyncCommsBuilder commsBuilder, int responseCode, Object bodyParameter);

    }

}
