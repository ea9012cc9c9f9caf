// Stand-in for the IM SDK's Observer: receives pushed events (delivered on the main looper).
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
