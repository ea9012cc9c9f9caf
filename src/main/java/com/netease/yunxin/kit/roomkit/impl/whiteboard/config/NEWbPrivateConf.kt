package com.netease.yunxin.kit.roomkit.impl.whiteboard.config

/** Private-deployment server addresses handed to the whiteboard page; null ones are left out. */
internal data class NEWbPrivateConf(
  var roomServerAddr: String? = null,
  var sdkLogNosAddr: String? = null,
  var dataReportAddr: String? = null,
  var directNosAddr: String? = null,
  var mediaUploadAddr: String? = null,
  var docTransAddr: String? = null,
  var fontDownloadUrl: String? = null
)
