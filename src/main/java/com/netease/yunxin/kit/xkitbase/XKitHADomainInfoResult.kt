/*
 * Result envelope; the service returns code -1 with null data on local failure.
 */
package com.netease.yunxin.kit.xkitbase

data class XKitHADomainInfoResult(
  val code: Int,
  val msg: String?,
  val data: XKitHADomainInfo?
)
