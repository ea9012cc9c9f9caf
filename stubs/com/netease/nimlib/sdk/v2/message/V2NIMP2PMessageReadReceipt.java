// Stand-in for the IM SDK's V2NIMP2PMessageReadReceipt.
package com.netease.nimlib.sdk.v2.message;

public interface V2NIMP2PMessageReadReceipt {
    String getConversationId();

    long getTimestamp();
}
