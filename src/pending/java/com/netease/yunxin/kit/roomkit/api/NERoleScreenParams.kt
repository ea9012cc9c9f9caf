package com.netease.yunxin.kit.roomkit.api

import z1.c_2

/**
 * The backing field is tagged c_2("fps"), and callers read it only through the read-only fps
 * property.
 */
data class NERoleScreenParams(val videoProfile: String, @c_2("fps") private var _fps: Int
) {
  val fps: Int
    get() = _fps
}
