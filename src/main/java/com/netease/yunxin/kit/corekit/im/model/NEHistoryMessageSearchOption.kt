/*
 * Search parameters for one conversation's message history, compared by value on start time, limit
 * and direction.
 */
package com.netease.yunxin.kit.corekit.im.model

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum

/**
 * 单个会话消息搜索参数
 * 用于消息搜索功能中，设置搜索参数
 *
 * @param startTime 读取消息的起始时间
 * @param limit 查询条数
 * @param direction 查询的消息的方向
 * @param typeEnums 消息类型过滤
 */
open class NEHistoryMessageSearchOption(
    open var startTime: Long,
    open var limit: Int,
    open var direction: QueryDirectionEnum,
    open var typeEnums: Array<MsgTypeEnum>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This needs an exact class match, so a tag-based subclass instance never equals a plain
        // option, even with the same fields.
        if (javaClass != other?.javaClass) return false

        val that = other as NEHistoryMessageSearchOption

        // typeEnums is left out of equals and hashCode, so options that differ only in their type
        // filter count as equal.
        if (startTime != that.startTime) return false
        if (limit != that.limit) return false

        return direction == that.direction
    }

    override fun hashCode(): Int {
        var result = startTime.hashCode()
        result = 31 * result + limit
        result = 31 * result + direction.hashCode()
        return result
    }
}
