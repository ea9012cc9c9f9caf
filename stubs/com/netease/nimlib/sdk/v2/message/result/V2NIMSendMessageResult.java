// Stand-in for the IM SDK's V2NIMSendMessageResult.
package com.netease.nimlib.sdk.v2.message.result;

public class V2NIMSendMessageResult {
}
