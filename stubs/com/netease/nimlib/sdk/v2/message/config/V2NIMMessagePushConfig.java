// Stand-in for the IM SDK's V2NIMMessagePushConfig (the kit only passes it along).
package com.netease.nimlib.sdk.v2.message.config;

public class V2NIMMessagePushConfig {
    public static final class V2NIMMessagePushConfigBuilder {
        public static V2NIMMessagePushConfigBuilder builder() {
            return new V2NIMMessagePushConfigBuilder();
        }

        public V2NIMMessagePushConfig build() {
            return new V2NIMMessagePushConfig();
        }
    }
}
