/*
 * Supplies HTTP headers as a list of the HTTP library's Header type.
 */
package com.netease.urs.unity.core.http;

import com.netease.urs.android.http.Header;

import java.util.List;

public interface HeaderSource {
    List<Header> getHeaders();
}
