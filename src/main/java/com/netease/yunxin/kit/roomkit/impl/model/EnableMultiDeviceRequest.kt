/*
 * Request payload carrying a single enable flag for multi-device support.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class EnableMultiDeviceRequest(
  val enable: Boolean,
)
