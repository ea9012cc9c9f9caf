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
 * @param tags 根据tag列表搜索
 */
open class NEHistoryMessageSearchOptionByTags(
    override var startTime: Long,
    override var limit: Int,
    override var direction: QueryDirectionEnum,
    override var typeEnums: Array<MsgTypeEnum>,
    var tags: List<String>
) : NEHistoryMessageSearchOption(startTime, limit, direction, typeEnums)
