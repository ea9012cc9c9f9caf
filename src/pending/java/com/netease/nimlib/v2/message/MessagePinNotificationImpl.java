/*
 * Holds one pin-state change as an immutable pair of a pin state and a pin. fromPin converts an
 * internal pin item into that pair: it builds a message reference from the item's message key,
 * copies the pin account, extension and times from the item's pin info, and wraps the result with
 * the given state.
 */
package com.netease.nimlib.v2.message;

import com.netease.nimlib.sdk.v2.message.V2NIMMessagePin;
import com.netease.nimlib.sdk.v2.message.V2NIMMessagePinNotification;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessagePinState;
import com.netease.nimlib.session.PinMessageItem;

public class MessagePinNotificationImpl implements V2NIMMessagePinNotification {

    private final V2NIMMessagePinState pinState;
    private final V2NIMMessagePin pin;

    public MessagePinNotificationImpl(V2NIMMessagePinState pinState, V2NIMMessagePin pin) {
        this.pinState = pinState;
        this.pin = pin;
    }

    /**
     * The item and its pin info are dereferenced without checks, so both must be non-null. The
     * state is taken from the caller, not read from the item.
     */
    public static MessagePinNotificationImpl fromPin(PinMessageItem notification, V2NIMMessagePinState pinState) {

        MessagePinImpl pin = new MessagePinImpl(
                MessageReferImpl.fromMessageKey(notification.getKey()),
                notification.getPinInfo().getAccount(),
                notification.getPinInfo().getExt(),
                notification.getPinInfo().getCreateTime(),
                notification.getPinInfo().getUpdateTime());

        return new MessagePinNotificationImpl(pinState, pin);
    }

    @Override
    public V2NIMMessagePin getPin() {
        return pin;
    }

    @Override
    public V2NIMMessagePinState getPinState() {
        return pinState;
    }

    @Override
    public String toString() {
        // The pin is printed through its own toString.
        return "V2NIMMessagePinNotificationImpl{" +
                "pinState=" + pinState +
                ", pin=" + pin +
                '}';
    }
}
