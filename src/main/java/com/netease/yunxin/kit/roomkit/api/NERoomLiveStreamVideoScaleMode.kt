/*
 * Maps the two video scale modes to Int codes 0 and 1.
 */
package com.netease.yunxin.kit.roomkit.api

enum class NERoomLiveStreamVideoScaleMode(val value: Int) {
  ScaleFit(0),
  ScaleCropFill(1),
}
