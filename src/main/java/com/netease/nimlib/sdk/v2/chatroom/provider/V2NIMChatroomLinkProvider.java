/*
 * Declares an empty interface with no methods.
 */
package com.netease.nimlib.sdk.v2.chatroom.provider;

public interface V2NIMChatroomLinkProvider {
}
