/*
 * Holds an immutable pair of route settings, an enabled flag and an environment string, both fixed
 * at construction. Instances come from the public two-argument constructor or from the nested
 * builder, whose mutable fields are copied into a new object on each build call. The builder and
 * the private no-argument constructor both start with routing enabled and a null environment.
 */
package com.netease.nimlib.sdk.v2.auth.config;

import java.io.Serializable;

/**
 * @Description Route Config
 */
public class V2NIMRouteConfig implements Serializable {

    /**
     * Shared default for the builder and the private constructor, so both start with routing on.
     */
    private static final boolean DEFAULT_ROUTE_ENABLED = true;

    /**
     * 是否启用路由
     */
    private final boolean routeEnabled;

    /**
     * 路由环境
     */
    private final String routeEnvironment;

    private V2NIMRouteConfig() {
        this(DEFAULT_ROUTE_ENABLED, null);
    }

    @Override
    public String toString() {
        return "V2NIMRouteConfig{" +
                "routeEnabled=" + routeEnabled +
                ", routeEnvironment='" + routeEnvironment + '\'' +
                '}';
    }

    public V2NIMRouteConfig(boolean routeEnabled, String routeEnvironment) {
        this.routeEnabled = routeEnabled;
        this.routeEnvironment = routeEnvironment;
    }

    public String getRouteEnvironment() {
        return routeEnvironment;
    }

    public boolean isRouteEnabled() {
        return routeEnabled;
    }

    /**
     * @Description Route Config Builder
     */
    public static final class V2NIMRouteConfigBuilder {
        /**
         * Mutable copies of the target fields. build reads them at call time, so one builder can
         * produce several configs with different values.
         */
        private boolean routeEnabled;
        private String routeEnvironment;

        private V2NIMRouteConfigBuilder() {
            routeEnabled = DEFAULT_ROUTE_ENABLED;
        }

        public static V2NIMRouteConfigBuilder builder() {
            return new V2NIMRouteConfigBuilder();
        }

        /**
         * 创建路由配置
         *
         * @return 路由配置
         */
        public V2NIMRouteConfig build() {
            return new V2NIMRouteConfig(routeEnabled, routeEnvironment);
        }

        /**
         * 设置是否启用路由
         *
         * @param routeEnabled 是否启用路由
         * @return 路由配置 builder
         */
        public V2NIMRouteConfigBuilder withRouteEnabled(boolean routeEnabled) {
            this.routeEnabled = routeEnabled;
            return this;
        }

        /**
         * 设置路由环境
         *
         * @param routeEnvironment 路由环境
         * @return 路由配置 builder
         */
        public V2NIMRouteConfigBuilder withRouteEnvironment(String routeEnvironment) {
            this.routeEnvironment = routeEnvironment;
            return this;
        }
    }
}
