/*
 * Unchecked error for JSON work; SJson.fromJson wraps any parse failure in it.
 */
package com.netease.urs.unity.core.util.json;

public class JsonException extends RuntimeException {
    public JsonException(String message) {
        super(message);
    }

    public JsonException(Throwable cause) {
        super(cause);
    }
}
