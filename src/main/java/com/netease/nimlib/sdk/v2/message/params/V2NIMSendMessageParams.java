/*
 * Carries the optional settings applied when sending a message: message, route, push, antispam,
 * robot, AI and target configs plus a client-side antispam flag and replacement text. All fields
 * are final and both constructors are private, so instances come only from the nested builder,
 * which gathers values through chained with methods and hands them to the full constructor in
 * build(). Getters return the stored values as is, so any config not supplied reads back as null.
 */
package com.netease.nimlib.sdk.v2.message.params;

import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageAntispamConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessagePushConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageRobotConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageRouteConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageTargetConfig;

public class V2NIMSendMessageParams {

    /**
     * Shared defaults for the no-argument constructor and the builder's initial field values, so
     * both paths start with antispam off and an empty replacement string.
     */
    private final static boolean DEFAULT_CLIENT_ANTISPAM_ENABLED = false;

    private final static String DEFAULT_CLIENT_ANTISPAM_REPLACE = "";

    private final V2NIMMessageConfig messageConfig;

    private final V2NIMMessageRouteConfig routeConfig;

    private final V2NIMMessagePushConfig pushConfig;

    private final V2NIMMessageAntispamConfig antispamConfig;

    private final V2NIMMessageRobotConfig robotConfig;

    private final V2NIMMessageAIConfigParams aiConfig;

    private final V2NIMMessageTargetConfig targetConfig;

    private final boolean clientAntispamEnabled;

    private final String clientAntispamReplace;

    /**
     * Delegates to the full constructor with every config null and the shared antispam defaults.
     */
    private V2NIMSendMessageParams() {
        this(
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                DEFAULT_CLIENT_ANTISPAM_ENABLED,
                DEFAULT_CLIENT_ANTISPAM_REPLACE
        );
    }

    /**
     * Assigns each argument to its final field unchanged; no null checks are made and the caller's
     * config objects are referenced directly.
     */
    private V2NIMSendMessageParams(
            V2NIMMessageConfig messageConfig,
            V2NIMMessageRouteConfig routeConfig,
            V2NIMMessagePushConfig pushConfig,
            V2NIMMessageAntispamConfig antispamConfig,
            V2NIMMessageRobotConfig robotConfig,
            V2NIMMessageAIConfigParams aiConfig,
            V2NIMMessageTargetConfig targetConfig,
            boolean clientAntispamEnabled,
            String clientAntispamReplace) {
        this.messageConfig = messageConfig;
        this.routeConfig = routeConfig;
        this.pushConfig = pushConfig;
        this.antispamConfig = antispamConfig;
        this.robotConfig = robotConfig;
        this.aiConfig = aiConfig;
        this.targetConfig = targetConfig;
        this.clientAntispamEnabled = clientAntispamEnabled;
        this.clientAntispamReplace = clientAntispamReplace;
    }

    /**
     * Returns null when the builder never received an AI config; the same holds for every config
     * getter here, none of which substitute a default.
     */
    public V2NIMMessageAIConfigParams getAIConfig() {
        return aiConfig;
    }

    public V2NIMMessageAntispamConfig getAntispamConfig() {
        return antispamConfig;
    }

    public String getClientAntispamReplace() {
        return clientAntispamReplace;
    }

    public V2NIMMessageConfig getMessageConfig() {
        return messageConfig;
    }

    public V2NIMMessagePushConfig getPushConfig() {
        return pushConfig;
    }

    public V2NIMMessageRobotConfig getRobotConfig() {
        return robotConfig;
    }

    public V2NIMMessageRouteConfig getRouteConfig() {
        return routeConfig;
    }

    public V2NIMMessageTargetConfig getTargetConfig() {
        return targetConfig;
    }

    public boolean isClientAntispamEnabled() {
        return clientAntispamEnabled;
    }

    /**
     * Lists the configs and antispam settings but not aiConfig or targetConfig; null configs print
     * as "null" through string concatenation.
     */
    @Override
    public String toString() {
        return "V2NIMSendMessageParams{"
                + "messageConfig=" + messageConfig
                + ", routeConfig=" + routeConfig
                + ", pushConfig=" + pushConfig
                + ", antispamConfig=" + antispamConfig
                + ", robotConfig=" + robotConfig
                + ", clientAntispamEnabled=" + clientAntispamEnabled
                + ", clientAntispamReplace='" + clientAntispamReplace + '\''
                + '}';
    }

    /**
     * Mutable staging area for the immutable params; build() does not reset it, so it can be
     * reused and later with calls only affect params built afterwards.
     */
    public static final class V2NIMSendMessageParamsBuilder {

        private V2NIMMessageConfig messageConfig;

        private V2NIMMessageRouteConfig routeConfig;

        private V2NIMMessagePushConfig pushConfig;

        private V2NIMMessageAntispamConfig antispamConfig;

        private V2NIMMessageRobotConfig robotConfig;

        private V2NIMMessageAIConfigParams aiConfig;

        private V2NIMMessageTargetConfig targetConfig;

        /**
         * Initialised from the shared constants so a builder that never sets them produces
         * antispam disabled with an empty replacement string.
         */
        private boolean clientAntispamEnabled = DEFAULT_CLIENT_ANTISPAM_ENABLED;

        private String clientAntispamReplace = DEFAULT_CLIENT_ANTISPAM_REPLACE;

        private V2NIMSendMessageParamsBuilder() {
        }

        public static V2NIMSendMessageParamsBuilder builder() {
            return new V2NIMSendMessageParamsBuilder();
        }

        /**
         * Passes the current builder state to the private full constructor; each call yields a new
         * params object, and two calls with no changes in between produce objects sharing the same
         * config references.
         */
        public V2NIMSendMessageParams build() {
            return new V2NIMSendMessageParams(
                    messageConfig,
                    routeConfig,
                    pushConfig,
                    antispamConfig,
                    robotConfig,
                    aiConfig,
                    targetConfig,
                    clientAntispamEnabled,
                    clientAntispamReplace
            );
        }

        /**
         * Each with method stores its argument unchecked, null included, and returns this builder
         * for chaining; calling one twice keeps the last value.
         */
        public V2NIMSendMessageParamsBuilder withAIConfig(V2NIMMessageAIConfigParams aiConfig) {
            this.aiConfig = aiConfig;
            return this;
        }

        public V2NIMSendMessageParamsBuilder withAntispamConfig(V2NIMMessageAntispamConfig antispamConfig) {
            this.antispamConfig = antispamConfig;
            return this;
        }

        public V2NIMSendMessageParamsBuilder withClientAntispamEnabled(boolean clientAntispamEnabled) {
            this.clientAntispamEnabled = clientAntispamEnabled;
            return this;
        }

        public V2NIMSendMessageParamsBuilder withClientAntispamReplace(String clientAntispamReplace) {
            this.clientAntispamReplace = clientAntispamReplace;
            return this;
        }

        public V2NIMSendMessageParamsBuilder withMessageConfig(V2NIMMessageConfig messageConfig) {
            this.messageConfig = messageConfig;
            return this;
        }

        public V2NIMSendMessageParamsBuilder withPushConfig(V2NIMMessagePushConfig pushConfig) {
            this.pushConfig = pushConfig;
            return this;
        }

        public V2NIMSendMessageParamsBuilder withRobotConfig(V2NIMMessageRobotConfig robotConfig) {
            this.robotConfig = robotConfig;
            return this;
        }

        public V2NIMSendMessageParamsBuilder withRouteConfig(V2NIMMessageRouteConfig routeConfig) {
            this.routeConfig = routeConfig;
            return this;
        }

        public V2NIMSendMessageParamsBuilder withTargetConfig(V2NIMMessageTargetConfig targetConfig) {
            this.targetConfig = targetConfig;
            return this;
        }
    }
}
