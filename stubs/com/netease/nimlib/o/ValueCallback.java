// Stand-in for the IM SDK's one-value callback (shrunk name ab.a_2 in this package).
package com.netease.nimlib.o;

public interface ValueCallback<T> {
    void onValue(T value);
}
