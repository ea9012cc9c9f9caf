/*
 * The two request methods; their names are passed to setRequestMethod.
 */
package com.netease.urs.android.http;

public enum HttpMethod {
    GET, POST
}
