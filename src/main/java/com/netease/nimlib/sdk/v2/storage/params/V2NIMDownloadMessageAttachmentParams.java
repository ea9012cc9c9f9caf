/*
 * Carries the inputs for downloading a message attachment: the attachment itself, which type to
 * fetch, an optional thumbnail size, the owning message's client id and a local save path. Callers
 * build it through the nested builder, whose public constructor takes the attachment and whose
 * chainable setters fill in the rest. build() passes every value to the private constructor. That
 * constructor swaps a null type for the source type, so getType() on a built instance never
 * returns null, while the other fields may stay null.
 */
package com.netease.nimlib.sdk.v2.storage.params;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAttachment;
import com.netease.nimlib.sdk.v2.storage.enums.V2NIMDownloadAttachmentType;
import com.netease.nimlib.sdk.v2.storage.model.V2NIMSize;

public class V2NIMDownloadMessageAttachmentParams {
    /**
     * 待下载的附件实体
     */
    private final V2NIMMessageAttachment attachment;

    /**
     * 下载附件类型，为空时使用原文件类型
     */
    private final V2NIMDownloadAttachmentType type;

    /**
     * 缩略图显示的大小
     */
    private final V2NIMSize thumbSize;

    /**
     * 消息 ID
     */
    private final String messageClientId;


    /**
     * 本地保存路径
     */
    private final String saveAs;

    /**
     * 私有构造方法
     *
     * @param attachment      待下载的附件实体
     * @param type            下载附件类型
     * @param thumbSize       缩略图显示的大小
     * @param messageClientId 消息 Id
     * @param saveAs          本地保存路径
     */
    private V2NIMDownloadMessageAttachmentParams(V2NIMMessageAttachment attachment, V2NIMDownloadAttachmentType type, V2NIMSize thumbSize, String messageClientId, String saveAs) {
        this.attachment = attachment;
        // A null type falls back to V2NIM_DOWNLOAD_ATTACHMENT_TYPE_SOURCE, so a builder that never
        // calls type(...) yields the source type.
        this.type = type == null ? V2NIMDownloadAttachmentType.V2NIM_DOWNLOAD_ATTACHMENT_TYPE_SOURCE : type;
        this.thumbSize = thumbSize;
        this.messageClientId = messageClientId;
        this.saveAs = saveAs;
    }

    public V2NIMMessageAttachment getAttachment() {
        return attachment;
    }

    /**
     * 消息 Id
     *
     * @return 消息 Id
     */
    public String getMessageClientId() {
        return messageClientId;
    }

    /**
     * 本地保存路径
     *
     * @return 本地保存路径
     */
    public String getSaveAs() {
        return saveAs;
    }

    /**
     * 缩略图显示的大小
     *
     * @return 缩略图显示的大小
     */
    public V2NIMSize getThumbSize() {
        // May be null if the builder's thumbSize(...) was never called; no default size is filled
        // in here.
        return thumbSize;
    }

    public V2NIMDownloadAttachmentType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "V2NIMDownloadMessageAttachmentParams{" +
                "attachment=" + attachment +
                ", type=" + type +
                ", thumbSize=" + thumbSize +
                ", messageClientId='" + messageClientId + '\'' +
                ", saveAs='" + saveAs + '\'' +
                '}';
    }

    public static final class V2NIMDownloadMessageAttachmentParamsBuilder {
        private V2NIMMessageAttachment attachment;
        private V2NIMDownloadAttachmentType type;
        private V2NIMSize thumbSize;
        private String messageClientId;
        private String saveAs;

        /**
         * The attachment is taken here and is not checked for null. type, thumbSize,
         * messageClientId and saveAs start null and are set by the chainable methods below, in any
         * order. Calling a setter twice keeps the last value.
         */
        public V2NIMDownloadMessageAttachmentParamsBuilder(V2NIMMessageAttachment attachment) {
            this.attachment = attachment;
        }

        public V2NIMDownloadMessageAttachmentParams build() {
            return new V2NIMDownloadMessageAttachmentParams(attachment, type, thumbSize, messageClientId, saveAs);
        }


        public V2NIMDownloadMessageAttachmentParamsBuilder messageClientId(String messageClientId) {
            this.messageClientId = messageClientId;
            return this;
        }


        public V2NIMDownloadMessageAttachmentParamsBuilder saveAs(String saveAs) {
            this.saveAs = saveAs;
            return this;
        }

        public V2NIMDownloadMessageAttachmentParamsBuilder thumbSize(V2NIMSize thumbSize) {
            this.thumbSize = thumbSize;
            return this;
        }

        public V2NIMDownloadMessageAttachmentParamsBuilder type(V2NIMDownloadAttachmentType type) {
            this.type = type;
            return this;
        }
    }

}
