/*
 * Holds eight optional whiteboard server addresses, all null by default; @Keep retains the class
 * through code shrinking.
 */
package com.netease.yunxin.kit.roomkit.api.model

import androidx.annotation.Keep

@Keep
class NEWhiteboardServerConfig {
  var webServer: String? = null
  var roomServer: String? = null
  var sdkLogNosServer: String? = null
  var dataReportServer: String? = null
  var directNosServer: String? = null
  var mediaUploadServer: String? = null
  var docTransServer: String? = null
  var fontDownloadServer: String? = null
}
