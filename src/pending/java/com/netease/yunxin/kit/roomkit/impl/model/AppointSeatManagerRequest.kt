package com.netease.yunxin.kit.roomkit.impl.model

/**
 * Both fields are required, and valid is an Int.
 */
data class AppointSeatManagerRequest(
  val toUserUuid: String,
  val valid: Int
)
