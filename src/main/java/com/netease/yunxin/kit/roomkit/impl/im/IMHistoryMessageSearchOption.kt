/*
 * Query settings for chatroom history fetches: start time, result limit, direction, allowed
 * message types, and tags, which default to none.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum

internal class IMHistoryMessageSearchOption(
    val startTime: Long,
    val limit: Int,
    val direction: QueryDirectionEnum,
    val typeEnums: Array<MsgTypeEnum>,
    val tags: List<String> = emptyList(),
)
