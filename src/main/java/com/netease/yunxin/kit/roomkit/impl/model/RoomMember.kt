/*
 * Member record mapped by Gson from server JSON. Role, state, sub-state and invite type arrive as
 * private nullable raw fields, and getters turn them into non-null strings, objects or enums. The
 * two inviting checks combine the raw state with the raw invite type.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName
import com.netease.yunxin.kit.roomkit.api.model.NERoomMemberInviteState
import com.netease.yunxin.kit.roomkit.api.model.NERoomMemberInviteType

internal open class RoomMember(
    val userName: String,
    val userUuid: String,
    val userIcon: String?,
    @SerializedName("role") private val _role: String?,
    val properties: MemberProperties,
    @SerializedName("streams") val _streams: StreamsInfo?,
    val clientType: String,
    val ext: String?,
    val rtcUid: String?,
    val rtcKey: String?,
    val rtcToken: String?,
    val wbAuth: WhiteBoardAuth?,
    val annotationAuth: WhiteBoardAuth?,
    val inWaitingRoom: Boolean,
    @SerializedName("state") private val _state: Int?,
    @SerializedName("subState") private val _inviteState: Int?,
    @SerializedName("inviteType") private val _inviteType: Int?
) {

    val inviteState: NERoomMemberInviteState
        get() = NERoomMemberInviteState.fromRawValue(_inviteState)

    val inviteType: NERoomMemberInviteType
        get() = NERoomMemberInviteType.fromRawValue(_inviteType)

    /**
     * A missing role reads as an empty string rather than null.
     */
    val role: String
        get() = _role ?: ""

    /**
     * When no streams were parsed, each read builds a new StreamsInfo.
     */
    val streams: StreamsInfo
        get() = _streams ?: StreamsInfo()

    /**
     * True only when the raw state equals INVITING (4) and the raw invite type matches APP; a null
     * state or type compares unequal, so it gives false.
     */
    fun isInAppInviting(): Boolean {
        return _state == RoomMemberState.INVITING.rawValue && _inviteType == NERoomMemberInviteType.APP.rawValue
    }

    fun isInSIPInviting(): Boolean {
        return _state == RoomMemberState.INVITING.rawValue && _inviteType == NERoomMemberInviteType.SIP.rawValue
    }

    override fun toString(): String {
        return "Member($userName, $userUuid)"
    }
}
