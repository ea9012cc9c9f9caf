// Stand-in for the IM SDK's MsgAttachment: a message attachment in its JSON form.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
