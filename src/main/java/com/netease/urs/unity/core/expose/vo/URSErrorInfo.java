/*
 * Holds a code and message copied from a response when the object is built; neither changes
 * afterwards.
 */
package com.netease.urs.unity.core.expose.vo;

import com.netease.urs.unity.core.library.URSBaseResponse;

/**
 * What a failed response said, kept on the exception for the caller.
 */
public class URSErrorInfo {
    private final int code;
    private final String message;

    private URSErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Always returns an object; a null response gives code -1 with a null message.
     */
    public static URSErrorInfo createURSErrorInfo(URSBaseResponse response) {
        return response == null ? new URSErrorInfo(-1, null) : new URSErrorInfo(response.getCode(), response.getMessage());
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
