/*
 * Holds request data either as a string map or as raw bytes, and renders the map as a URL-encoded
 * query string or a JSON object string. HttpClient reads params and body directly: the map goes
 * into the URL for non-POST/PUT requests, or into the JSON body for POST when body is null.
 */
package com.netease.yunxin.artemis.Network;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class RequestParams {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    /**
     * This field is package-visible so HttpClient can check its size and choose whether to add a
     * query string.
     */
    HashMap<String, String> params = new HashMap<>();
    /**
     * A null body tells HttpClient to send toJson() instead.
     */
    byte[] body = null;
    private Charset charset = DEFAULT_CHARSET;

    public RequestParams() {

    }

    public RequestParams(HashMap<String, String> params) {
        // The caller's map is stored as is, not copied, so later changes to it are seen here.
        this.params = params;
    }

    public RequestParams(byte[] body) {
        this.body = body;
    }

    public final void put(String name, String value) {
        params.put(name, value);
    }

    public final String get(String name) {
        return params.get(name);
    }

    public final String toQueryString() {
        try {
            StringBuilder queryString = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // An "&" goes only between pairs, and HashMap order is not fixed. For example,
                // {a=1, b=x y} may give "a=1&b=x+y" or "b=x+y&a=1".
                if (queryString.length() > 0) {
                    queryString.append("&");
                }
                queryString.append(URLEncoder.encode(entry.getKey(), charset.name()));
                queryString.append("=");
                queryString.append(URLEncoder.encode(entry.getValue(), charset.name()));
            }
            return queryString.toString();
        } catch (Throwable t) {
            // Any failure, such as a null key or value, yields an empty string instead of an
            // exception.
            return "";
        }
    }

    public final String toJson() {
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            return json.toString();
        } catch (Throwable t) {
            // Any failure while building the JSON yields an empty string, which HttpClient would
            // send as a zero-length body.
            return "";
        }
    }
}
