/*
 * Holds a caller's user id and name, plus a Gson-mapped repeatedCall flag.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.google.gson.annotations.SerializedName

internal data class NERoomAppCallInfo(
  val userUuid: String?,
  val name: String?,
  @SerializedName("repeatedCall")
  val isRepeatedCall: Boolean
)
