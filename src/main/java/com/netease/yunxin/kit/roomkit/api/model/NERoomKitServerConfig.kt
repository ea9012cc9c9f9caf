/*
 * Holds an optional room server address, kept by @Keep through code shrinking.
 */
package com.netease.yunxin.kit.roomkit.api.model

import androidx.annotation.Keep

@Keep
class NERoomKitServerConfig {
  var roomServer: String? = null
}
