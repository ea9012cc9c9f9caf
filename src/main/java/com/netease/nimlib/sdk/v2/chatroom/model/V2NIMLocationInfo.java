/*
 * Interface whose only method, isValid, returns a boolean check result.
 */
package com.netease.nimlib.sdk.v2.chatroom.model;

public interface V2NIMLocationInfo {
    boolean isValid();
}
