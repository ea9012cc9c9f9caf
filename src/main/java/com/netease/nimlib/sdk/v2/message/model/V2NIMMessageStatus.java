/*
 * Message status view: an int error code and a read-receipt-sent flag.
 */
package com.netease.nimlib.sdk.v2.message.model;

public interface V2NIMMessageStatus {
    int getErrorCode();

    boolean getReadReceiptSent();
}
