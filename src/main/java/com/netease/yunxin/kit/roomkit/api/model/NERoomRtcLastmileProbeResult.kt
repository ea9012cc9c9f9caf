/*
 * A probe result: state and round-trip time, plus one report per direction with loss, jitter and
 * bandwidth.
 */
package com.netease.yunxin.kit.roomkit.api.model

data class NERoomRtcLastmileProbeResult(
  val state: Int,
  val rtt: Int,
  val uplinkReport: NERoomRtcLastmileProbeOneWayResult,
  val downlinkReport: NERoomRtcLastmileProbeOneWayResult
)

data class NERoomRtcLastmileProbeOneWayResult(
  val packetLossRate: Int,
  val jitter: Int,
  val availableBandwidth: Int
)
