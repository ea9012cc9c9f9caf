/*
 * Holds an archive id, remaining seconds and operator, all nullable; Gson reads the operator from
 * the operatorMember key.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class RenewData(
  val roomArchiveId: String?,
  val remainingSeconds: Long?,
  @SerializedName("operatorMember") val operator: MemberInfo?
)
