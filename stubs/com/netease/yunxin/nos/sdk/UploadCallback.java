// Stand-in for the NOS upload SDK's callback.
package com.netease.yunxin.nos.sdk;

public interface UploadCallback {
    void onCanceled(Object tag);

    void onFailure(Object tag, int statusCode, String msg);

    void onProgress(Object tag, long byteCount, long totalCount);

    void onSuccess(Object tag, String url);
}
