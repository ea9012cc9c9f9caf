/*
 * Describes a role by name, limit, hide flag and optional params.
 */
package com.netease.yunxin.kit.roomkit.api

interface NERoomRole {
  val name: String
  val limit: Int
  val hide: Boolean
  val params: NERoleParams?
}
