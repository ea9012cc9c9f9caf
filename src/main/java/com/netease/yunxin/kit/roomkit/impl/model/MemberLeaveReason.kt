/*
 * Why a member left: a type string and a device id.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class MemberLeaveReason(
    val type: String,
    val deviceId: String
)
