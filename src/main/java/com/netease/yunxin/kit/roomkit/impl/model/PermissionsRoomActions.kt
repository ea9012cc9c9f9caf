/*
 * Groups optional role lists for muting chat, audio and video.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class PermissionsRoomActions(
    val muteChat: PermissionRoleList?,
    val muteAudio: PermissionRoleList?,
    val muteVideo: PermissionRoleList?
)
