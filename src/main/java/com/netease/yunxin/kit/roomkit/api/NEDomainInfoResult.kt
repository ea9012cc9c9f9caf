/*
 * Holds status, message and domain info; service failures give code -1, null data.
 */
package com.netease.yunxin.kit.roomkit.api

data class NEDomainInfoResult(
  val code: Int,
  val msg: String?,
  val data: NEDomainInfo?
)
