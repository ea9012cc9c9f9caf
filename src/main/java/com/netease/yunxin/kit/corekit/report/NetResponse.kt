package com.netease.yunxin.kit.corekit.report

import com.google.gson.annotations.SerializedName

/**
 * Network response.
 */
internal data class NetResponse(
  // Request ID.
  @SerializedName("requestId") val requestId: String?,
  // Response code.
  @SerializedName("code") val code: Int?
)
