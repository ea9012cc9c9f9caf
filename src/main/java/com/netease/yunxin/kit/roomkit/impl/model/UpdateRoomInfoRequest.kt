/*
 * Carries an optional new room name and ext, both null by default.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class UpdateRoomInfoRequest(
    val roomName: String? = null,
    val ext: String? = null
)
