// Stand-in for the IM SDK's V2NIMMessageAttachment: the attachment's raw text.
package com.netease.nimlib.sdk.v2.message.attachment;

public interface V2NIMMessageAttachment {
    String getRaw();
}
