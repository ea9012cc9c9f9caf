/*
 * Wraps another SignallingEvent and forwards every accessor to it unchanged.
 */
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

/**
 * 频道通用事件
 */
public class ChannelCommonEvent implements SignallingEvent {

    private SignallingEvent event;

    /**
     * Package-private, so only code in this package can wrap an event; the wrapped event is not
     * null-checked, and every getter throws NullPointerException if it is null.
     */
    ChannelCommonEvent(SignallingEvent event) {
        this.event = event;
    }

    @Override
    public ChannelBaseInfo getChannelBaseInfo() {
        return event.getChannelBaseInfo();
    }

    @Override
    public String getCustomInfo() {
        return event.getCustomInfo();
    }

    @Override
    public SignallingEventType getEventType() {
        return event.getEventType();
    }

    @Override
    public String getFromAccountId() {
        return event.getFromAccountId();
    }

    @Override
    public long getTime() {
        return event.getTime();
    }


}
