/*
 * Call attachment view: channel id, a list of per-account durations, and status and type as raw
 * ints.
 */
package com.netease.nimlib.sdk.v2.message.attachment;

import com.netease.nimlib.sdk.v2.message.model.V2NIMMessageCallDuration;

import java.util.List;

public interface V2NIMMessageCallAttachment extends V2NIMMessageAttachment {
    String getChannelId();

    List<V2NIMMessageCallDuration> getDurations();

    int getStatus();

    int getType();
}
