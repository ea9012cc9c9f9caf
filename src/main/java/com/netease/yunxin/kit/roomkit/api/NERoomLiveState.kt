/*
 * Maps each live-stream state to its Int code, from 0 to 3.
 */
package com.netease.yunxin.kit.roomkit.api

enum class NERoomLiveState(val value: Int) {
  INVALID(0),
  INIT(1),
  STARTED(2),
  ENDED(3),
}
