/*
 * A name and a value, both strings, for form parameters.
 */
package com.netease.urs.android.http;

public interface NameValuePair {
    String getName();

    String getValue();
}
