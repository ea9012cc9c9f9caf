// Stand-in for the IM SDK's InvocationFuture: an asynchronous call whose outcome goes to the callback set on it.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
