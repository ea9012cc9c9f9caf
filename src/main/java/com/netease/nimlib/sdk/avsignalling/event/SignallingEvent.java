/*
 * Read-only view of a signalling event: its channel base info, custom text, event type, sending
 * account and a long time value. It extends Serializable, so implementations can be serialized.
 */
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

import java.io.Serializable;

public interface SignallingEvent extends Serializable {
    ChannelBaseInfo getChannelBaseInfo();

    String getCustomInfo();

    SignallingEventType getEventType();

    String getFromAccountId();

    long getTime();
}
