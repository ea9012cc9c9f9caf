/*
 * Payload of a member admission, holding the admitted member's info.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class WaitingRoomMemberAdmittedDetail(val member: WaitingRoomMemberInfo)
