/*
 * Holds RouterKey, a wrapper that gives a route its string key.
 */
package com.netease.yunxin.kit.corekit.route

object XKitRouter {

  class RouterKey(val key: String)
}
