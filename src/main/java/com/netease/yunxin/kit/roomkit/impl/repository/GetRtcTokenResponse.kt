/*
 * Response holding RTC tokens as an untyped, string-keyed map.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

internal data class GetRtcTokenResponse(
    val tokens: Map<String, Any>,
)
