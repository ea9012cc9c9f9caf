// Stand-in for the IM SDK's MiscService: uploads the SDK's log files to the stand-in server and answers their URL.
package com.netease.nimlib.sdk.misc;

import com.netease.nimlib.sdk.InvocationFuture;

public interface MiscService {
    InvocationFuture<String> getSdkLogUpload(boolean partial, String chatroomId, String comment);
}
