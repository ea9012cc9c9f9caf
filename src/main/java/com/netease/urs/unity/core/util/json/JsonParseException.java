/*
 * A JsonException that carries only a message.
 */
package com.netease.urs.unity.core.util.json;

public class JsonParseException extends JsonException {
    public JsonParseException(String message) {
        super(message);
    }
}
