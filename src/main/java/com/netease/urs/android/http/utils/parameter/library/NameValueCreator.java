/*
 * Creates the pair objects the parameter factories add to their lists.
 */
package com.netease.urs.android.http.utils.parameter.library;

import com.netease.urs.android.http.NameValuePair;

public interface NameValueCreator {
    NameValuePair create(String name, String value);
}
