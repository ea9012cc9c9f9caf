/*
 * Relays waiting-room events for a single room to Flutter. Each listener override converts SDK
 * values into Pigeon types and calls the matching event-sink method, tagging it with the roomUuid
 * fixed at construction. Because the uuid travels with every event, the Dart side can tell apart
 * the events of rooms that each have their own instance. Every event is sent with a shared reply
 * that discards Flutter's answer.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomInfo
import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomListener
import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomManager
import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomMember

class WaitingRoomListenerPlatform(private val roomUuid:String,private val eventSink:Pigeon.WaitingRoomEventSink):NEWaitingRoomListener() {

    /**
     * A single no-op reply is reused for every event because no event needs a value back from
     * Dart.
     */
    private val doNothingReply = Pigeon.WaitingRoomEventSink.Reply<Void> {}

    override fun onAllMembersKicked() {
        eventSink.onAllMembersKicked(roomUuid,doNothingReply)
    }

    override fun onManagersUpdated(updatedManagers: List<NEWaitingRoomManager>) {
        // The new local shadows the parameter, but inside the initializer updatedManagers still
        // refers to the SDK list because the local is not in scope until its initializer finishes.
        val updatedManagers = mutableListOf<Pigeon.RoomManager>().apply {
            updatedManagers.forEach { m ->
                add(Pigeon.RoomManager.Builder()
                    .setUuid(m.uuid)
                    .setAvatar(m.avatar)
                    .setName(m.name)
                    .setRole(m.role).build())
            }
        }
        // Here updatedManagers is the converted Pigeon list, kept in the same order as the SDK
        // list.
        eventSink.onManagersUpdated(roomUuid, updatedManagers, doNothingReply)
    }

    override fun onMemberAdmitted(admittedMember: String) {
        eventSink.onMemberAdmitted(roomUuid, admittedMember, doNothingReply)
    }

    override fun onMemberJoin(member: NEWaitingRoomMember, reason: Int) {
        // `Int` values are widened to `Long` for Pigeon, which cannot lose values.
        eventSink.onMemberJoin(roomUuid, member.mapToWaitingRoomMember(), reason.toLong(), doNothingReply)
    }

    override fun onMemberLeave(member: String, reason: Int) {
        eventSink.onMemberLeave(roomUuid, member, reason.toLong(), doNothingReply)
    }

    override fun onMemberNameChanged(member: String, name: String, roomMember: NERoomMember?) {
        // A null roomMember is passed on as null rather than replaced, so Dart must handle a
        // missing member.
        eventSink.onMemberNameChanged(roomUuid, member, name, roomMember?.mapToRoomMember(), doNothingReply)
    }

    override fun onMyWaitingRoomStatusChanged(status: Int, reason: Int) {
        eventSink.onMyWaitingRoomStatusChanged(roomUuid, status.toLong(), reason.toLong(),doNothingReply)
    }

    override fun onWaitingRoomInfoUpdated(info: NEWaitingRoomInfo) {
        // The info is converted to its Pigeon form before it is sent, the same way as the member
        // payloads.
        eventSink.onWaitingRoomInfoUpdated(roomUuid, info.mapToWaitingRoomInfo(), doNothingReply)
    }

}
