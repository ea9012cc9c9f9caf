/*
 * Holds the member info that an ext change event carries.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class MemberExtChangeDetail(
  // 变更信息
  val member: MemberInfo
)
