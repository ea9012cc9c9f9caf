// Stand-in for the IM SDK's V2NIMSuccessCallback.
package com.netease.nimlib.sdk.v2;

public interface V2NIMSuccessCallback<T> {
    void onSuccess(T result);
}
