/*
 * Mutable waiting-room settings: an enable flag plus optional chatroom, background image and logo.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class WaitingRoomProperty(
    var enable: Boolean,
    var chatroomId: String? = null,
    var backgroundImage: String? = null,
    var logo: String? = null,
)
