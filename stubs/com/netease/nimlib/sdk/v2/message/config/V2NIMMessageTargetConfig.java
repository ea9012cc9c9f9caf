// Stand-in for the IM SDK's V2NIMMessageTargetConfig (the kit only passes it along).
package com.netease.nimlib.sdk.v2.message.config;

public class V2NIMMessageTargetConfig {
}
