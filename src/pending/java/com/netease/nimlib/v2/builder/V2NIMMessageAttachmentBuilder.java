/*
 * Holds a message type, a raw payload and a subtype, then asks the AttachmentFactory singleton to
 * create the attachment. The type and payload are fixed when builder(type, raw) is called, and
 * only the subtype can change afterwards. The subtype defaults to 0.
 */
package com.netease.nimlib.v2.builder;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAttachment;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;
import com.netease.nimlib.v2.message.AttachmentFactory;

public class V2NIMMessageAttachmentBuilder {
    private final V2NIMMessageType messageType;
    private int subType;
    private final String raw;

    private V2NIMMessageAttachmentBuilder() {
        this.messageType = null;
        this.raw = null;
        this.subType = 0;
    }

    public static V2NIMMessageAttachmentBuilder builder(V2NIMMessageType messageType, String raw) {
        return new V2NIMMessageAttachmentBuilder(messageType, raw);
    }

    public V2NIMMessageAttachment build() {
        // Passes whatever subType is current at the time of the call, so calling subType(...)
        // after one build affects only later builds.
        return AttachmentFactory.getInstance().createAttachment(messageType, subType, raw);
    }

    private V2NIMMessageAttachmentBuilder(V2NIMMessageType messageType, String raw) {
        this.subType = 0;
        this.messageType = messageType;
        this.raw = raw;
    }

    public V2NIMMessageAttachmentBuilder subType(int subType) {
        this.subType = subType;
        return this;
    }
}
