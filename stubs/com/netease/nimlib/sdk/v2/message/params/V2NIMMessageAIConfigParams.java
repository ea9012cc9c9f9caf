// Stand-in for the IM SDK's V2NIMMessageAIConfigParams (the kit only passes it along).
package com.netease.nimlib.sdk.v2.message.params;

public class V2NIMMessageAIConfigParams {
}
