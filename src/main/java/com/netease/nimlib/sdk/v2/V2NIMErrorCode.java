/*
 * Enum that pairs each constant with a fixed int code and description text, set once in the
 * constructor. Its one constant maps success to 200.
 */
package com.netease.nimlib.sdk.v2;

public enum V2NIMErrorCode {
    V2NIM_ERROR_CODE_SUCCESS(200, "success");

    private final int code;
    private final String description;

    V2NIMErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
