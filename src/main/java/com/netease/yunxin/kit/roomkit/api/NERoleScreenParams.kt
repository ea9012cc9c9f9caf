/*
 * Gson fills the private _fps from the JSON key "fps", and fps exposes it read-only.
 */
package com.netease.yunxin.kit.roomkit.api

import com.google.gson.annotations.SerializedName

data class NERoleScreenParams(val videoProfile: String, @SerializedName("fps") private var _fps: Int
) {
  val fps: Int
    get() = _fps
}
