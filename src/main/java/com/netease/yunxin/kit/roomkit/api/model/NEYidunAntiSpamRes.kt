/*
 * One anti-spam check result; every field except ext is required.
 */
package com.netease.yunxin.kit.roomkit.api.model

data class NEYidunAntiSpamRes(
  val code: Int,
  val type: String,
  val version: String,
  val taskId: String,
  val suggestion: Int,
  val status: Int,
  val ext: String? = null
)
