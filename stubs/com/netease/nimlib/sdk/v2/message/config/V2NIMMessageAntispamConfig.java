// Stand-in for the IM SDK's V2NIMMessageAntispamConfig (the kit only passes it along).
package com.netease.nimlib.sdk.v2.message.config;

public class V2NIMMessageAntispamConfig {
    public static final class V2NIMMessageAntispamConfigBuilder {
        public static V2NIMMessageAntispamConfigBuilder builder() {
            return new V2NIMMessageAntispamConfigBuilder();
        }

        public V2NIMMessageAntispamConfig build() {
            return new V2NIMMessageAntispamConfig();
        }
    }
}
