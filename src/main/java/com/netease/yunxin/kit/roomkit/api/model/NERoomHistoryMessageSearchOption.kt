package com.netease.yunxin.kit.roomkit.api.model

import com.netease.yunxin.kit.roomkit.api.NERoomChatMessageType

/**
 * 消息搜索配置项
 */
data class NERoomHistoryMessageSearchOption(
    /**
     * 搜索起始时间，单位：毫秒
     *
     */
    var startTime: Long,

    /**
     * 搜索数限制条数
     *
     */
    var limit: Int,

    /**
     * 搜索方向
     *
     */
    var order: NEMessageSearchOrder,

    /**
     * 聊天室类型
     *
     */
    var chatroomType: NEChatroomType = NEChatroomType.COMMON,

    /**
     * 搜索消息类型列表
     *
     */
    var messageTypes: List<NERoomChatMessageType> = listOf(
        NERoomChatMessageType.TEXT,
        NERoomChatMessageType.IMAGE,
        NERoomChatMessageType.FILE,
        NERoomChatMessageType.NOTIFICATION
    )
)
