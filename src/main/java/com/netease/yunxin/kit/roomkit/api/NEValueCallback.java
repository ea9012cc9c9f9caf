package com.netease.yunxin.kit.roomkit.api;

/** Receives one value, which may be null (as WebView's ValueCallback does). */
public interface NEValueCallback<T> {
    void onReceiveValue(T value);
}
