/*
 * Collects request URLs in a shared static buffer, one per CRLF-terminated line. popLog returns
 * everything gathered so far and starts a fresh buffer; both methods lock on the class.
 */
package com.netease.urs.unity.core.http.impl;

import android.text.TextUtils;

import com.netease.urs.android.http.Reserved;

public class URSHttpLog implements Reserved {

    static StringBuilder stringBuilder = new StringBuilder();

    public synchronized static void addLog(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        stringBuilder.append(value);
        stringBuilder.append("\r\n");
    }

    public synchronized static String popLog() {
        String value = stringBuilder.toString();
        stringBuilder = new StringBuilder();
        return value;
    }
}
