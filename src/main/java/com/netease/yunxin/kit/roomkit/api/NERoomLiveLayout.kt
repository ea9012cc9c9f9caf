package com.netease.yunxin.kit.roomkit.api

enum class NERoomLiveLayout(val value: Int) {
  NONE(0),
  GALLERY(1),
  FOCUS(2),
  SCREEN_SHARE(4),
}

/** The layout whose value this is; an unknown value gives NONE. */
fun Int.mapToLiveLayout(): NERoomLiveLayout =
  NERoomLiveLayout.values().firstOrNull { it.value == this } ?: NERoomLiveLayout.NONE
