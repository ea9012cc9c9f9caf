/*
 * Holds the primary and backup start-page URLs and a process-wide index that can only move
 * forward. With two entries, switchBackupUrl moves 0 to 1, after which the index stays at 1.
 */
package com.netease.urs.unity.jsbridge;

import android.util.Log;

public enum Urls {
    INSTANCE;

    private int currentIndex;
    private final String[] urls = {"https://auth.example/sdk/index-cdn.html", "https://auth2.example/sdk/index-cdn.html"};

    public String getCurrentUrl() {
        return this.urls[this.currentIndex];
    }

    public void switchBackupUrl() {
        Log.d("jsbridge", "Urls.switchBackupUrl-->");
        int index = this.currentIndex;
        if (index < this.urls.length - 1) {
            this.currentIndex = index + 1;
        }
    }
}
