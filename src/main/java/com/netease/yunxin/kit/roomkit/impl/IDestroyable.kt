/*
 * An internal interface for types that expose a destroy step.
 */
package com.netease.yunxin.kit.roomkit.impl

internal interface IDestroyable {
  fun destroy()
}
