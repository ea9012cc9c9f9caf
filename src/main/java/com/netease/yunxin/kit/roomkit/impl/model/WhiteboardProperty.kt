/*
 * Whiteboard property holding only the channel name, compared by value.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class WhiteboardProperty(
    val channelName: String
)
