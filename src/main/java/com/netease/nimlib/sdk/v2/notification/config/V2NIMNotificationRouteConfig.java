/*
 * Describes how a notification is routed: an enable flag and an optional environment string, fixed
 * at construction and read through getters. Instances come only from the nested builder. Its
 * routeEnabled starts at DEFAULT_ROUTE_ENABLE (true) and its routeEnvironment starts null, so
 * build() with no setter calls gives routing on and no environment. The class is Serializable.
 */
package com.netease.nimlib.sdk.v2.notification.config;

import java.io.Serializable;

/**
 * 消息路由配置
 */
public class V2NIMNotificationRouteConfig implements Serializable {

    public static final boolean DEFAULT_ROUTE_ENABLE = true;

    /**
     * 是否开启路由
     */
    private final boolean routeEnabled;

    /**
     * 路由配置环境
     */
    private final String routeEnvironment;

    /**
     * This private no-arg constructor gives the same defaults as an untouched builder: routing on
     * and environment null.
     */
    private V2NIMNotificationRouteConfig() {
        this(DEFAULT_ROUTE_ENABLE, null);
    }

    private V2NIMNotificationRouteConfig(boolean routeEnabled, String routeEnvironment) {
        this.routeEnabled = routeEnabled;
        this.routeEnvironment = routeEnvironment;
    }

    public String getRouteEnvironment() {
        return this.routeEnvironment;
    }

    public boolean isRouteEnabled() {
        return this.routeEnabled;
    }

    @Override
    public String toString() {
        return "V2NIMMessageRouteConfig{" +
                "routeEnabled=" + routeEnabled +
                ", routeEnvironment='" + routeEnvironment + '\'' +
                '}';
    }

    /**
     * {@link V2NIMNotificationRouteConfig} 构造类
     */
    public static final class V2NIMNotificationRouteConfigBuilder {
        private boolean routeEnabled;
        private String routeEnvironment;

        private V2NIMNotificationRouteConfigBuilder() {
            this.routeEnabled = DEFAULT_ROUTE_ENABLE;
        }

        public static V2NIMNotificationRouteConfigBuilder builder() {
            return new V2NIMNotificationRouteConfigBuilder();
        }

        public V2NIMNotificationRouteConfig build() {
            return new V2NIMNotificationRouteConfig(routeEnabled, routeEnvironment);
        }


        public V2NIMNotificationRouteConfigBuilder withRouteEnabled(boolean routeEnabled) {
            this.routeEnabled = routeEnabled;
            return this;
        }


        /**
         * Stored as given. A null or empty string is not checked here, and build() passes it
         * straight through.
         */
        public V2NIMNotificationRouteConfigBuilder withRouteEnvironment(String routeEnvironment) {
            this.routeEnvironment = routeEnvironment;
            return this;
        }
    }
}
