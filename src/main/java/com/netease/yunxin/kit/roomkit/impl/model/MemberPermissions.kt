/*
 * Holds a member's stream permissions as a single PermissionStreams value.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class MemberPermissions(
    val streams: PermissionStreams
)
