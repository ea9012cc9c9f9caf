/*
 * Holds two fixed switches for a custom system notification: offline storage and unread counting.
 * Instances come only from the nested builder, because the constructor is private. The builder
 * starts both switches at the public defaults (true) and lets callers override each one with
 * chainable setters. build() copies the builder's current values into a new instance, so later
 * builder changes do not affect configs already built.
 */
package com.netease.nimlib.sdk.v2.notification.config;

public class V2NIMNotificationConfig {
    public static final boolean DEFAULT_OFFLINE_ENABLED = true;
    public static final boolean DEFAULT_UNREAD_ENABLED = true;

    private final boolean offlineEnabled;
    private final boolean unreadEnabled;

    private V2NIMNotificationConfig(boolean offlineEnabled, boolean unreadEnabled) {
        this.offlineEnabled = offlineEnabled;
        this.unreadEnabled = unreadEnabled;
    }

    public boolean isOfflineEnabled() {
        return this.offlineEnabled;
    }

    public boolean isUnreadEnabled() {
        return unreadEnabled;
    }

    /**
     * 自定义系统通知配置构造器
     */
    public static final class V2NIMNotificationConfigBuilder {
        private boolean offlineEnabled;
        private boolean unreadEnabled;

        /**
         * Private, so builder() is the only way to get a builder. Both flags start true, so a
         * config built with no setter calls has offline and unread both enabled.
         */
        private V2NIMNotificationConfigBuilder() {
            this.offlineEnabled = V2NIMNotificationConfig.DEFAULT_OFFLINE_ENABLED;
            this.unreadEnabled = DEFAULT_UNREAD_ENABLED;
        }

        public static V2NIMNotificationConfigBuilder builder() {
            return new V2NIMNotificationConfigBuilder();
        }

        public V2NIMNotificationConfig build() {
            return new V2NIMNotificationConfig(offlineEnabled, unreadEnabled);
        }


        public V2NIMNotificationConfigBuilder withOfflineEnabled(boolean offlineEnabled) {
            this.offlineEnabled = offlineEnabled;
            return this;
        }


        public V2NIMNotificationConfigBuilder withUnreadEnabled(boolean unreadEnabled) {
            this.unreadEnabled = unreadEnabled;
            return this;
        }
    }
}
