/*
 * Enum of three proxy request methods, in order GET, POST, PUT.
 */
package com.netease.nimlib.sdk.v2.passthrough.enums;

public enum V2NIMProxyRequestMethod {
    V2NIM_PROXY_REQUEST_METHOD_GET,
    V2NIM_PROXY_REQUEST_METHOD_POST,
    V2NIM_PROXY_REQUEST_METHOD_PUT
}
