/*
 * Pairs an account id string with an int duration value.
 */
package com.netease.nimlib.sdk.v2.message.model;

public interface V2NIMMessageCallDuration {
    String getAccountId();

    int getDuration();
}
