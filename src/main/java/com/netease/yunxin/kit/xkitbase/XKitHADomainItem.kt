/*
 * One entry of the domain list; Gson fills domain from JSON.
 */
package com.netease.yunxin.kit.xkitbase

data class XKitHADomainItem(
  val domain: String
)
