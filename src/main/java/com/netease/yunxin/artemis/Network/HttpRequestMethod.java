package com.netease.yunxin.artemis.Network;

/** HTTP methods; toString gives the name HttpURLConnection takes. */
public enum HttpRequestMethod {
    GET,
    POST,
    PUT
}
