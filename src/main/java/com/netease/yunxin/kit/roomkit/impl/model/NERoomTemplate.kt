/*
 * Wraps the set of room roles that a room template carries.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class NERoomTemplate(
    val roles: Set<RoomRole>
)
