/*
 * Holds a single domain string within NEDomainInfo's domainList.
 */
package com.netease.yunxin.kit.roomkit.api

data class NEDomainItem(
  val domain: String,
)
