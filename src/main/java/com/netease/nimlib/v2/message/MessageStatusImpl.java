/*
 * Mutable delivery status of a message: an error code and a flag telling whether a read receipt
 * was sent. Both start at defaults and change only through their setters. The class is
 * Serializable, so these two fields are its serialized state.
 */
package com.netease.nimlib.v2.message;

import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.sdk.v2.message.model.V2NIMMessageStatus;

import java.io.Serializable;

public class MessageStatusImpl implements V2NIMMessageStatus, Serializable {

    public final static int ERROR_CODE_SUCCESS = V2NIMErrorCode.V2NIM_ERROR_CODE_SUCCESS.getCode();

    /**
     * Starts at the success code, so a status that is never set reports success.
     */
    private int errorCode = V2NIMErrorCode.V2NIM_ERROR_CODE_SUCCESS.getCode();
    /**
     * Defaults to false until setReadReceiptSent is called.
     */
    private boolean readReceiptSent;

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public boolean getReadReceiptSent() {
        return readReceiptSent;
    }

    @Override
    public String toString() {
        return "V2NIMMessageStatus{"
                + "errorCode=" + errorCode + ", "
                + "readReceiptSent=" + readReceiptSent
                + "}";
    }

    public void setReadReceiptSent(boolean readReceiptSent) {
        this.readReceiptSent = readReceiptSent;
    }
}
