/*
 * Carries the fields to change on a locally stored message: subtype, text, attachment, local
 * extension and sending state, where null means the field is not set. Unlike the builder-only
 * params, this class is mutable through public setters. It can also be filled through the five-arg
 * constructor or the nested builder, whose build() passes its values to that constructor. None of
 * these paths check anything; isValid() is the single place where the values are judged.
 */
package com.netease.nimlib.sdk.v2.message.params;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAttachment;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageSendingState;

/**
 * 修改消息参数<br/>
 * 仅支持修改消息的 subtype、text、attachment、localExtension、sendingState 字段
 */
public class V2NIMUpdateLocalMessageParams {


    /**
     * 消息子类型，开发者可按需自定义
     */
    private Integer subType;

    /**
     * 消息文本内容
     */
    private String text;

    /**
     * 消息附件对象，附件对象的属性参考 {@link V2NIMMessageAttachment}
     */
    private V2NIMMessageAttachment attachment;

    /**
     * 本地扩展字段
     */
    private String localExtension;

    /**
     * 消息发送状态
     */
    private V2NIMMessageSendingState sendingState;

    /**
     * 校验是否合法
     *
     * @return 至少有一个属性不为空，subType不为负数，且sendingState为空或合法(succeed和fail)时返回true，否则返回false
     */
    public boolean isValid() {
        // A null subType skips this check. 0 is accepted, while -1 makes the whole object invalid.
        if (subType != null && subType < 0) {
            return false;
        }

        // A non-null state must be exactly SUCCEEDED or FAILED; any other constant returns false
        // before the all-null check runs.
        if (sendingState != null &&
                sendingState != V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_SUCCEEDED &&
                sendingState != V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_FAILED) {
            return false;
        }
        // 对象所有的属性都为空
        if (this.subType == null
                && this.text == null
                && this.attachment == null
                && this.localExtension == null
                && this.sendingState == null) {
            return false;
        }

        return true;
    }

    public V2NIMUpdateLocalMessageParams() {
    }

    /**
     * Assigns all five values without checks. A caller must call isValid() to learn whether the
     * combination is acceptable.
     */
    public V2NIMUpdateLocalMessageParams(Integer subType, String text, V2NIMMessageAttachment attachment, String localExtension, V2NIMMessageSendingState sendingState) {
        this.subType = subType;
        this.text = text;
        this.attachment = attachment;
        this.localExtension = localExtension;
        this.sendingState = sendingState;
    }

    public V2NIMMessageAttachment getAttachment() {
        return attachment;
    }

    public String getLocalExtension() {
        return localExtension;
    }

    public V2NIMMessageSendingState getSendingState() {
        return sendingState;
    }

    public Integer getSubType() {
        return subType;
    }

    public String getText() {
        return text;
    }

    /**
     * 设置消息附件对象<br/>
     * 附件对象的属性参考 {@link V2NIMMessageAttachment}
     *
     * @param attachment 消息附件对象
     */
    public void setAttachment(V2NIMMessageAttachment attachment) {
        this.attachment = attachment;
    }

    /**
     * 设置消息本地扩展字段
     *
     * @param localExtension 消息本地扩展字段
     */
    public void setLocalExtension(String localExtension) {
        this.localExtension = localExtension;
    }

    /**
     * 设置消息发送状态<br/>
     */
    public void setSendingState(V2NIMMessageSendingState sendingState) {
        this.sendingState = sendingState;
    }

    /**
     * 设置消息子类型
     */
    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    /**
     * 设置消息文本内容
     */
    public void setText(String text) {
        this.text = text;
    }


    /**
     * The constructor is private, so builder() is the only way in. All fields start null, so
     * calling build() without any with-method yields params whose isValid() returns false.
     */
    public static class V2NIMUpdateLocalMessageParamsBuilder {

        private Integer subType;
        private String text;
        private V2NIMMessageAttachment attachment;
        private String localExtension;
        private V2NIMMessageSendingState sendingState;

        public static V2NIMUpdateLocalMessageParamsBuilder builder() {
            return new V2NIMUpdateLocalMessageParamsBuilder();
        }

        public V2NIMUpdateLocalMessageParams build() {
            return new V2NIMUpdateLocalMessageParams(subType, text, attachment, localExtension, sendingState);
        }

        private V2NIMUpdateLocalMessageParamsBuilder() {
        }

        /**
         * 设置消息附件对象
         */
        public V2NIMUpdateLocalMessageParamsBuilder withAttachment(V2NIMMessageAttachment attachment) {
            this.attachment = attachment;
            return this;
        }

        /**
         * 设置消息本地扩展字段
         */
        public V2NIMUpdateLocalMessageParamsBuilder withLocalExtension(String localExtension) {
            this.localExtension = localExtension;
            return this;
        }

        /**
         * 设置消息发送状态
         */
        public V2NIMUpdateLocalMessageParamsBuilder withSendingState(V2NIMMessageSendingState sendingState) {
            this.sendingState = sendingState;
            return this;
        }

        /**
         * 设置消息子类型
         */
        public V2NIMUpdateLocalMessageParamsBuilder withSubType(Integer subType) {
            this.subType = subType;
            return this;
        }

        /**
         * 设置消息文本内容
         */
        public V2NIMUpdateLocalMessageParamsBuilder withText(String text) {
            this.text = text;
            return this;
        }

    }
}
