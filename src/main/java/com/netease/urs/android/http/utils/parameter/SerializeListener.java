/*
 * Called before serializing, then with the resulting pairs, returning a list.
 */
package com.netease.urs.android.http.utils.parameter;

import com.netease.urs.android.http.NameValuePair;

import java.util.List;

public interface SerializeListener {
    void onPreSerialize();

    List<NameValuePair> onSerialized(List<NameValuePair> parameters);
}
