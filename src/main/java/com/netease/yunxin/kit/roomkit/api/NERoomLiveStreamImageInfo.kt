/*
 * Places an image from a url at a position and size.
 */
package com.netease.yunxin.kit.roomkit.api

class NERoomLiveStreamImageInfo {
  var url: String? = null
  var x = 0
  var y = 0
  var width = 0
  var height = 0
}
