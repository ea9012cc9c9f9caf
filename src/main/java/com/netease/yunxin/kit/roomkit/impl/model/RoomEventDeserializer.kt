/*
 * Turns a room event JSON object into the matching RoomEvent subclass by reading its integer "cmd"
 * and string "type" fields. A fixed registry of cmd codes is checked first. Unregistered codes
 * fall back to range rules for custom messages and seat actions, then to the "type" value for
 * generic sequence or non-sequence events. Gson then binds the fields of the chosen class. Any
 * failure along the way, from a null element to an unknown code, is logged and returns null
 * instead of throwing.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import java.lang.reflect.Type

/**
 *
[RoomEventDeserializer]事件反序列化器
 */
internal object RoomEventDeserializer : JsonDeserializer<RoomEvent> {

    /**
     * Unregistered cmd values in any of these three ranges are all parsed as CustomMessageEvent;
     * no registry key falls inside them.
     */
    private val MESSAGE_CHANNEL_ROOMS_EVENT_SERVER_RANGE = 200..299
    val MESSAGE_CHANNEL_ROOMS_EVENT_CLIENT_RANGE = 300..399
    val MESSAGE_CHANNEL_CUSTOM_MESSAGE_EVENT_TYPE_RANGE = 10000..19999

    private const val TYPE_ROOM_PROPERTY_UPDATE = 10 // 房间基本信息变更

    private const val TYPE_ROOM_PROPERTY_DELETE = 11 // 房间属性删除

    private const val TYPE_ROOM_NAME_UPDATE = 12 // 房间名字变更

    private const val TYPE_DURATION_RENEW = 13 // 房间时长变更

    private const val TYPE_ROOM_EXT_UPDATE = 14 // 房间扩展信息变更

    private const val TYPE_ROOM_MAX_MEMBER_CHANGE = 18 // 房间人数变更

    private const val TYPE_MEMBER_PROPERTY_UPDATE = 20 // 成员基本信息变更

    private const val TYPE_MEMBER_PROPERTY_DELETE = 21 // 成员属性删除

    /**
     * Join and leave values interleave across targets: room is 30 and 33, RTC is 32 and 31,
     * chatroom is 34 and 35, so check the value itself when adding a neighbour.
     */
    private const val TYPE_MEMBER_JOIN_ROOM = 30 // 成员进入房间

    private const val TYPE_MEMBER_JOIN_RTC_CHANNEL = 32 // 成员进入音视频频道

    private const val TYPE_MEMBER_JOIN_CHATROOM = 34 // 成员进入聊天室

    private const val TYPE_MEMBER_LEAVE_ROOM = 33 // 成员离开房间

    private const val TYPE_MEMBER_LEAVE_RTC_CHANNEL = 31 // 成员离开音视频频道

    private const val TYPE_MEMBER_LEAVE_CHATROOM = 35 // 成员离开聊天室

    private const val TYPE_MEMBER_STREAM_STATE_UPDATE = 40 // 成员流状态变更

    private const val TYPE_MEMBER_STREAM_STATE_DELETE = 41 // 成员流状态删除

    private const val TYPE_MEMBER_STREAM_STATE_RESET = 42 // 成员流状态重置

    private const val TYPE_ROOM_CLOSED = 51 // 房间关闭

    // 成员角色变更
    private const val TYPE_MEMBER_ROLE_CHANGE = 70

    // 成员昵称变更
    private const val TYPE_MEMBER_NAME_CHANGE = 71

    // 成员扩展变更
    private const val TYPE_MEMBER_EXT_CHANGE = 22

    // 添加黑名单
    private const val TYPE_MEMBER_ADD_TO_BLACKLIST = 73

    // 移除黑名单
    private const val TYPE_MEMBER_REMOVE_FROM_BLACKLIST = 74

    // 成员sip邀请状态变更
    private const val TYPE_MEMBER_SIP_INVITE_STATE_CHANGED = 81

    // 成员app邀请状态变更
    private const val TYPE_MEMBER_APP_INVITE_STATE_CHANGED = 82

    /**
     * Both pass-through codes, 99 and 98, map to the same CustomMessageEvent class in the
     * registry.
     */
    const val TYPE_CUSTOM_PASS_THROUGH_MESSAGE = 99

    const val TYPE_CUSTOM_PASS_THROUGH_MESSAGE_v2 = 98

    /**
     * Seat action codes are not in the registry; getRoomEventClass maps 110, 122 and 112 through
     * 119 to SeatActionEvent.
     */
    const val TYPE_SEAT_APPROVE_REQUEST = 110

    const val TYPE_SEAT_CANCEL_INVITATION = 112

    const val TYPE_SEAT_REJECT_REQUEST = 113

    const val TYPE_SEAT_KICK = 114

    const val TYPE_SEAT_SUBMIT_REQUEST = 115

    const val TYPE_SEAT_CANCEL_REQUEST = 116

    const val TYPE_SEAT_REJECT_INVITATION = 117

    const val TYPE_SEAT_ACCEPT_INVITATION = 118

    const val TYPE_SEAT_LEAVE = 119

    /**
     * This value is also the exclusive upper bound of the seat action range, so renumbering it
     * changes which codes become SeatActionEvent.
     */
    private const val TYPE_SEAT_ITEM_CHANGE = 120

    private const val TYPE_SEAT_MANAGER_CHANGE = 121

    const val TYPE_SEAT_SEND_INVITATION = 122

    /**
     * 111 sits among the seat codes but is registered, so the registry lookup claims it before the
     * seat range check runs.
     */
    private const val TYPE_ROOM_LIVE_MESSAGE = 111

    private const val TYPE_WAITING_ROOM_MEMBER_JOIN = 401

    private const val TYPE_WAITING_ROOM_MEMBER_LEAVE = 402

    private const val TYPE_WAITING_ROOM_MEMBER_ADMITTED = 403

    private const val TYPE_WAITING_ROOM_MEMBER_NAME_CHANGED = 404

    private const val TYPE_WAITING_ROOM_ALL_MEMBERS_KICKED = 405

    private const val TYPE_WAITING_ROOM_HOST_INFO_CHANGED = 406

    /**
     * Keyed by cmd: a registered code wins whatever the event's "type" field says. It is built
     * once when the object initializes and is only read afterwards.
     */
    private val registry: Map<Int, Class<out RoomEvent>> = mutableMapOf<Int, Class<out RoomEvent>>().apply {
        this[TYPE_ROOM_PROPERTY_UPDATE] = RoomPropertyUpdateEvent::class.java
        this[TYPE_ROOM_PROPERTY_DELETE] = RoomPropertyDeleteEvent::class.java
        this[TYPE_ROOM_NAME_UPDATE] = RoomNameUpdateEvent::class.java
        this[TYPE_ROOM_EXT_UPDATE] = RoomExtUpdateEvent::class.java

        this[TYPE_MEMBER_PROPERTY_UPDATE] = MemberPropertyUpdateEvent::class.java
        this[TYPE_MEMBER_PROPERTY_DELETE] = MemberPropertyDeleteEvent::class.java
        this[TYPE_MEMBER_JOIN_ROOM] = MemberJoinRoomEvent::class.java
        this[TYPE_MEMBER_JOIN_RTC_CHANNEL] = MemberJoinRtcChannelEvent::class.java
        this[TYPE_MEMBER_JOIN_CHATROOM] = MemberJoinChatroomEvent::class.java
        this[TYPE_MEMBER_LEAVE_ROOM] = MemberLeaveRoomEvent::class.java
        this[TYPE_MEMBER_LEAVE_RTC_CHANNEL] = MemberLeaveRtcChannelEvent::class.java
        this[TYPE_MEMBER_LEAVE_CHATROOM] = MemberLeaveChatroomEvent::class.java

        this[TYPE_MEMBER_STREAM_STATE_UPDATE] = MemberStreamUpdateEvent::class.java
        this[TYPE_MEMBER_STREAM_STATE_DELETE] = MemberStreamDeleteEvent::class.java
        this[TYPE_MEMBER_STREAM_STATE_RESET] = MemberStreamResetEvent::class.java

        this[TYPE_ROOM_CLOSED] = RoomClosedEvent::class.java

        this[TYPE_ROOM_MAX_MEMBER_CHANGE] = RoomMaxMembersChangeEvent::class.java

        this[TYPE_MEMBER_ROLE_CHANGE] = MemberRoleChangeEvent::class.java

        this[TYPE_MEMBER_NAME_CHANGE] = MemberNameChangeEvent::class.java

        this[TYPE_MEMBER_EXT_CHANGE] = MemberExtChangeEvent::class.java

        this[TYPE_MEMBER_ADD_TO_BLACKLIST] = MemberAddToBlacklistEvent::class.java

        this[TYPE_MEMBER_SIP_INVITE_STATE_CHANGED] = MemberSIPInviteStateChangeEvent::class.java

        this[TYPE_MEMBER_APP_INVITE_STATE_CHANGED] = MemberAppInviteStateChangeEvent::class.java

        this[TYPE_MEMBER_REMOVE_FROM_BLACKLIST] = MemberRemoveFromBlacklistEvent::class.java


        this[TYPE_CUSTOM_PASS_THROUGH_MESSAGE] = CustomMessageEvent::class.java

        this[TYPE_CUSTOM_PASS_THROUGH_MESSAGE_v2] = CustomMessageEvent::class.java

        this[TYPE_ROOM_LIVE_MESSAGE] = RoomLiveChangeMessageEvent::class.java

        this[TYPE_SEAT_ITEM_CHANGE] = SeatItemChangeEvent::class.java

        this[TYPE_SEAT_MANAGER_CHANGE] = SeatManagerChangeEvent::class.java

        this[TYPE_DURATION_RENEW] = RoomRemainingSecondsRenewEvent::class.java

        this[TYPE_WAITING_ROOM_MEMBER_JOIN] = MemberJoinWaitingRoomEvent::class.java
        this[TYPE_WAITING_ROOM_MEMBER_LEAVE] = MemberLeaveWaitingRoomEvent::class.java
        this[TYPE_WAITING_ROOM_MEMBER_ADMITTED] = WaitingRoomMemberAdmittedEvent::class.java
        this[TYPE_WAITING_ROOM_MEMBER_NAME_CHANGED] = WaitingRoomMemberNameChangedEvent::class.java
        this[TYPE_WAITING_ROOM_ALL_MEMBERS_KICKED] = WaitingRoomAllMembersKickedEvent::class.java
        this[TYPE_WAITING_ROOM_HOST_INFO_CHANGED] = WaitingRoomHostInfoChangedEvent::class.java
        // Non-sequence sequenceInfo event checking on the fly .
    }

    /**
     * 根据 cmd,type 获取事件子类
     * @param   cmd 事件类型
     * @param   type 事件类型
     * @return  事件子类
     */
    private fun getRoomEventClass(cmd: Int, type: String): Class<out RoomEvent> {
        // The order of the checks matters: registry, then the custom-message ranges, then the seat
        // codes, then type. For example, cmd 250 gives CustomMessageEvent and cmd 115 gives
        // SeatActionEvent. Cmd 60 gives CommonSequenceRoomEvent with type "R" and
        // NonSequenceRoomEvent with type "RM".
        return registry[cmd] ?: if (cmd in MESSAGE_CHANNEL_ROOMS_EVENT_SERVER_RANGE) {
            CustomMessageEvent::class.java
        } else if (cmd in MESSAGE_CHANNEL_ROOMS_EVENT_CLIENT_RANGE) {
            CustomMessageEvent::class.java
        } else if (cmd in MESSAGE_CHANNEL_CUSTOM_MESSAGE_EVENT_TYPE_RANGE) {
            CustomMessageEvent::class.java
        } else if (cmd == TYPE_SEAT_APPROVE_REQUEST ||
            cmd == TYPE_SEAT_SEND_INVITATION ||
            cmd in TYPE_SEAT_CANCEL_INVITATION until TYPE_SEAT_ITEM_CHANGE
        ) {
            SeatActionEvent::class.java
        } else if (type == "R") {
            CommonSequenceRoomEvent::class.java
        } else if (type == "RM") {
            NonSequenceRoomEvent::class.java
        } else {
            // Unmatched combinations, such as cmd 60 with type "X", throw here; deserialize
            // catches this and returns null.
            throw IllegalArgumentException("unknown event(cmd=$cmd, type=$type)")
        }
    }

    /**
     * 按 cmd、type 反序列化房间事件，解析失败时记录日志并返回null
     * @param   json 事件数据
     * @param   type 目标类型
     * @param   context 上下文
     * @return  事件
     */
    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext,
    ): RoomEvent? {
        // A null json or a missing "cmd" or "type" field makes these accessors throw, and the
        // catch below turns that into a logged null.
        return try {
            val cmd = json!!.asJsonObject["cmd"].asInt
            val eventType = json.asJsonObject["type"].asString
            // Passing the concrete subclass lets Gson bind it reflectively. RoomEventFactory
            // registers this deserializer for RoomEvent exactly, so looking up the subclass does
            // not recurse back here.
            val event: RoomEvent = context.deserialize(json, getRoomEventClass(cmd, eventType))
            event
        } catch (t: Throwable) {
            // The catch covers Throwable, so every failure above, including the
            // IllegalArgumentException from getRoomEventClass, ends as this log line and a null
            // result.
            RoomLog.e("RoomEventFactory", "parse $json event fail: ${t.message}")
            null
        }
    }
}
