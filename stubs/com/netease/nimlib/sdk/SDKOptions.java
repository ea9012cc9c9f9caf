// Stand-in for the IM SDK's SDKOptions.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthProvider;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;

public class SDKOptions {
    public static final SDKOptions DEFAULT = new SDKOptions();

    public String appKey;
    public AuthProvider authProvider;
    public boolean disableAwake;
    public String loginCustomTag;
    public MixPushConfig mixPushConfig;
    public String sdkStorageRootPath;
    public ServerAddresses serverConfig;
    public boolean sessionReadAck;
}
