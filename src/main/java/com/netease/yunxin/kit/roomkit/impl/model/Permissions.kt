/*
 * Combines room-level and member-level permission sets into one value.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class Permissions(val room: RoomPermissions, val member: MemberPermissions)
