/*
 * Pairs a room and member with an optional operator and app key.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class AppInviteStateChangeData(
  val appKey: String?,
  val roomUuid: String,
  val member: MemberInfo,
  val operatorMember: MemberInfo?)
