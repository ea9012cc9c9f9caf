/*
 * Holds one member's uplink and downlink quality codes.
 */
package com.netease.yunxin.kit.roomkit.api.model

data class NERoomRtcNetworkQualityInfo(val userUuid: String, val upStatus: Int, val downStatus: Int)
