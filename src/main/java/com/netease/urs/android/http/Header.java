/*
 * A request or response header as a name string and value string.
 */
package com.netease.urs.android.http;

public interface Header {
    String getName();

    String getValue();
}
