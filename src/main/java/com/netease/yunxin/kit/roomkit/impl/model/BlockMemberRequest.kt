/*
 * Names the user to block by userUuid, with an optional notifyExt string.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class BlockMemberRequest(
    val notifyExt: String?,
    val userUuid: String?
)
