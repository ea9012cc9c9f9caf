/*
 * Holds a chatroom member's uuid with an optional name and avatar.
 */
package com.netease.yunxin.kit.roomkit.api.model

data class NEChatroomMember(val userUuid: String, val userName: String?, val avatar: String?)
