// Stand-in for the IM SDK's V2NIMMessageRouteConfig (the kit only passes it along).
package com.netease.nimlib.sdk.v2.message.config;

public class V2NIMMessageRouteConfig {
    public static final class V2NIMMessageRouteConfigBuilder {
        public static V2NIMMessageRouteConfigBuilder builder() {
            return new V2NIMMessageRouteConfigBuilder();
        }

        public V2NIMMessageRouteConfig build() {
            return new V2NIMMessageRouteConfig();
        }
    }
}
