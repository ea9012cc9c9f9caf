package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.model.NERoomMemberInviteState

/**
 * 成员状态信息
 */
internal data class MemberStateInfo(
    /**
     * 是否在SIP呼入状态中
     */
    val isInSIPInviting: Boolean,
    /**
     * 是否在IM通知状态中
     */
    val isInAppInviting: Boolean,
    /**
     * 成员会议子状态。参考{@link NERoomMemberInviteState}
     */
    val inviteState: NERoomMemberInviteState,
    /**
     * 操作者ID
     */
    val operator: String?
)
