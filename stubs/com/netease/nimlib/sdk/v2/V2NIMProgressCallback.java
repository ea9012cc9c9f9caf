// Stand-in for the IM SDK's V2NIMProgressCallback: upload progress of a message attachment, in percent.
package com.netease.nimlib.sdk.v2;

public interface V2NIMProgressCallback {
    void onProgress(int progress);
}
