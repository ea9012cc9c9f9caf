package com.netease.yunxin.kit.roomkit.api.service

/**
 * 麦位初始化参数。
 *
 * @property seatCount 麦位数量，不包含主持人麦位数量。
 * @property seatRequestApprovalMode 管理员请求上麦审批模式。1审批，0 自由上麦。
 * @property seatInvitationConfirmMode 用户接受麦位邀请模式。1需要确认，0 直接上麦。
 */
data class NESeatInitParams constructor(
  val seatCount: Int,
  val seatRequestApprovalMode :Int = 0,
  val seatInvitationConfirmMode :Int = 0
)
