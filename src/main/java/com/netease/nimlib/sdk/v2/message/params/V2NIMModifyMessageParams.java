/*
 * Holds the changes requested for an existing message: a new sub type, text, attachment or server
 * extension, along with antispam, route and push settings and a client-side antispam switch and
 * replacement string. Values arrive either through the public setters or through the nested
 * builder, whose build() copies every builder field into a fresh instance via those setters. The
 * three config getters never return null, substituting a default-built config when none was set,
 * and isValid() decides whether at least one content field was supplied.
 */
package com.netease.nimlib.sdk.v2.message.params;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAttachment;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageAntispamConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessagePushConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageRouteConfig;

public class V2NIMModifyMessageParams {

    /**
     * Boxed so that null means the sub type is left unchanged; isValid() rejects negative values.
     */
    private Integer subType;

    private String text;

    private V2NIMMessageAttachment attachment;

    private String serverExtension;

    private V2NIMMessageAntispamConfig antispamConfig;

    private V2NIMMessageRouteConfig routeConfig;

    private V2NIMMessagePushConfig pushConfig;

    /**
     * These defaults apply only to instances made with the constructor directly; build()
     * overwrites both with the builder's values.
     */
    private boolean clientAntispamEnabled = false;

    private String clientAntispamReplace = "";

    public V2NIMModifyMessageParams() {
        super();
    }

    /**
     * When no config was set, returns the result of building an empty antispam builder without
     * storing it, so each such call builds again and a later setAntispamConfig still takes effect.
     */
    public V2NIMMessageAntispamConfig getAntispamConfig() {
        if (antispamConfig == null) {
            return V2NIMMessageAntispamConfig.V2NIMMessageAntispamConfigBuilder.builder().build();
        }
        return antispamConfig;
    }

    /**
     * Same fallback as getAntispamConfig: an unset push config yields a default-built one without
     * touching the field.
     */
    public V2NIMMessagePushConfig getPushConfig() {
        if (pushConfig == null) {
            return V2NIMMessagePushConfig.V2NIMMessagePushConfigBuilder.builder().build();
        }
        return pushConfig;
    }

    public V2NIMMessageRouteConfig getRouteConfig() {
        if (routeConfig == null) {
            return V2NIMMessageRouteConfig.V2NIMMessageRouteConfigBuilder.builder().build();
        }
        return routeConfig;
    }

    /**
     * Returns true only when subType is absent or non-negative and at least one of subType, text,
     * attachment or serverExtension is non-null; config objects and the antispam flag never make
     * params valid on their own. The negative check runs first, so subType -1 with text "hi" still
     * gives false, while text "" alone gives true because only null is tested.
     */
    public boolean isValid() {

        /**
         * subType不能为负数
         */
        if (subType != null && subType < 0) {
            return false;
        }

        /**
         * 可以使用subType修改
         */
        if (subType != null) {
            return true;
        }

        /**
         * 可以使用text文本修改
         */
        if (text != null) {
            return true;
        }

        /**
         * 可以使用attachment消息附件修改
         */
        if (attachment != null) {
            return true;
        }

        /**
         * 可以使用serverExtension消息扩展字段修改
         */
        if (serverExtension != null) {
            return true;
        }

        // Reached when all four content fields are null, e.g. params carrying only a push config.
        return false;
    }

    public V2NIMMessageAttachment getAttachment() {
        return attachment;
    }

    public String getClientAntispamReplace() {
        return clientAntispamReplace;
    }

    public String getServerExtension() {
        return serverExtension;
    }

    public Integer getSubType() {
        return subType;
    }

    public String getText() {
        return text;
    }

    public boolean isClientAntispamEnabled() {
        return clientAntispamEnabled;
    }

    public void setAntispamConfig(V2NIMMessageAntispamConfig antispamConfig) {
        this.antispamConfig = antispamConfig;
    }

    public void setAttachment(V2NIMMessageAttachment attachment) {
        this.attachment = attachment;
    }

    public void setClientAntispamEnabled(boolean clientAntispamEnabled) {
        this.clientAntispamEnabled = clientAntispamEnabled;
    }

    public void setClientAntispamReplace(String clientAntispamReplace) {
        this.clientAntispamReplace = clientAntispamReplace;
    }

    public void setPushConfig(V2NIMMessagePushConfig pushConfig) {
        this.pushConfig = pushConfig;
    }

    public void setRouteConfig(V2NIMMessageRouteConfig routeConfig) {
        this.routeConfig = routeConfig;
    }

    public void setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Fluent builder mirroring the params fields; each with method stores one value and returns
     * the same builder, so calls chain and a repeated call overwrites the earlier value.
     */
    public final static class V2NIMModifyMessageParamsBuilder {

        private Integer subType;

        private String text;

        private V2NIMMessageAttachment attachment;

        private String serverExtension;

        private V2NIMMessageAntispamConfig antispamConfig;

        private V2NIMMessageRouteConfig routeConfig;

        private V2NIMMessagePushConfig pushConfig;

        private boolean clientAntispamEnabled;

        /**
         * Starts as null, not the empty string the params class defaults to, and build() copies it
         * across, so built params hold null here unless withClientAntispamReplace was called.
         */
        private String clientAntispamReplace;

        private V2NIMModifyMessageParamsBuilder() {
        }

        public static V2NIMModifyMessageParamsBuilder builder() {
            return new V2NIMModifyMessageParamsBuilder();
        }

        /**
         * Creates a new params object on each call and pushes every builder field through its
         * setter, nulls included; unset configs are therefore null in the result and only read as
         * defaults through the params getters.
         */
        public V2NIMModifyMessageParams build() {
            V2NIMModifyMessageParams modifyParams = new V2NIMModifyMessageParams();
            modifyParams.setSubType(this.subType);
            modifyParams.setText(this.text);
            modifyParams.setAttachment(this.attachment);
            modifyParams.setServerExtension(this.serverExtension);
            modifyParams.setAntispamConfig(this.antispamConfig);
            modifyParams.setRouteConfig(this.routeConfig);
            modifyParams.setPushConfig(this.pushConfig);
            modifyParams.setClientAntispamEnabled(this.clientAntispamEnabled);
            modifyParams.setClientAntispamReplace(this.clientAntispamReplace);
            return modifyParams;
        }

        /**
         * Takes a primitive int that is boxed on assignment, so once called the sub type can no
         * longer be null; never calling it keeps it null.
         */
        public V2NIMModifyMessageParamsBuilder withSubType(int subType) {
            this.subType = subType;
            return this;
        }

        public V2NIMModifyMessageParamsBuilder withAntispamConfig(V2NIMMessageAntispamConfig antispamConfig) {
            this.antispamConfig = antispamConfig;
            return this;
        }

        public V2NIMModifyMessageParamsBuilder withAttachment(V2NIMMessageAttachment attachment) {
            this.attachment = attachment;
            return this;
        }

        public V2NIMModifyMessageParamsBuilder withClientAntispamEnabled(boolean clientAntispamEnabled) {
            this.clientAntispamEnabled = clientAntispamEnabled;
            return this;
        }

        public V2NIMModifyMessageParamsBuilder withClientAntispamReplace(String clientAntispamReplace) {
            this.clientAntispamReplace = clientAntispamReplace;
            return this;
        }

        public V2NIMModifyMessageParamsBuilder withPushConfig(V2NIMMessagePushConfig pushConfig) {
            this.pushConfig = pushConfig;
            return this;
        }

        public V2NIMModifyMessageParamsBuilder withRouteConfig(V2NIMMessageRouteConfig routeConfig) {
            this.routeConfig = routeConfig;
            return this;
        }

        public V2NIMModifyMessageParamsBuilder withServerExtension(String serverExtension) {
            this.serverExtension = serverExtension;
            return this;
        }

        public V2NIMModifyMessageParamsBuilder withText(String text) {
            this.text = text;
            return this;
        }
    }
}
