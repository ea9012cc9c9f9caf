/*
 * Wraps a single MemberInfo so it can be parsed as one object.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class StreamResetDetail(
    val member: MemberInfo
)
