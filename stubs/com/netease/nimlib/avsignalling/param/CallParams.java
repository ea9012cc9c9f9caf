// Stand-in for the IM SDK's V1 signalling call parameters: what CallParamBuilder hands over.
package com.netease.nimlib.avsignalling.param;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;

public class CallParams {
    private final ChannelType channelType;
    private final String accountId;
    private final String requestId;
    private final String channelName;
    private final String channelExt;
    private final long selfUid;
    private final boolean offlineEnable;
    private final String customInfo;
    private final SignallingPushConfig pushConfig;

    public CallParams(ChannelType channelType, String accountId, String requestId, String channelName, String channelExt,
                      long selfUid, boolean offlineEnable, String customInfo, SignallingPushConfig pushConfig) {
        this.channelType = channelType;
        this.accountId = accountId;
        this.requestId = requestId;
        this.channelName = channelName;
        this.channelExt = channelExt;
        this.selfUid = selfUid;
        this.offlineEnable = offlineEnable;
        this.customInfo = customInfo;
        this.pushConfig = pushConfig;
    }
}
