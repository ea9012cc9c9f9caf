/*
 * Parses room event text through a Gson copy that routes RoomEvent to RoomEventDeserializer,
 * either directly or from a chatroom-channel wrapper.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.impl.repository.GsonBuilder

/**
 * 房间事件工厂类。
 *
 * 将回传的事件文本解析成事件的具体类型。
 */
internal object RoomEventFactory {

    /**
     * newBuilder keeps the shared Gson settings and adds only the RoomEvent adapter.
     */
    private val gson by lazy {
        GsonBuilder.gson.newBuilder()
            .registerTypeAdapter(RoomEvent::class.java, RoomEventDeserializer)
            .create()
    }

    /**
     * 解析房间事件数据文本
     * @param   data 待解析的事件数据文本
     * @return  房间事件
     */
    fun parseEvent(data: String): RoomEvent? {
        return gson.fromJson(data, RoomEvent::class.java)
    }

    /**
     * 解析通过聊天室通道回传的事件数据，如果为非事件消息，解析失败为null
     * @param   attachment 聊天室通道回传的事件数据文本
     * @return  房间事件
     */
    fun parseEventFromChatroomChannel(attachment: String): RoomEvent? {
        // Any parse exception, such as one from a non-event attachment, yields null.
        return try {
            gson.fromJson(attachment, ChatroomChannelRoomEvent::class.java)
                ?.roomEvent
        } catch (ignore: Exception) {
            null
        }
    }
}
