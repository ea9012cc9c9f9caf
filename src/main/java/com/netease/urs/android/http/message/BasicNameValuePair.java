/*
 * Immutable pair; toString joins the raw parts with =, for example a=1, without the URL encoding
 * UrlEncodedFormEntity.format applies.
 */
package com.netease.urs.android.http.message;

import com.netease.urs.android.http.NameValuePair;

public class BasicNameValuePair implements NameValuePair {
    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
