/*
 * Wraps the local audio layers' send stats; the list may be null.
 */
package com.netease.yunxin.kit.roomkit.api.model

data class NERoomRtcAudioSendStats(val audioLayers: List<NERoomRtcAudioLayerSendStats>?)
