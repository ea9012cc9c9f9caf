/*
 * Gives the RTC credentials for each relay target, plus a timeout value.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

internal data class MediaRelayResponse(
    val rtcInfos: List<RTCInfo>,
    val timeout: Long
)
