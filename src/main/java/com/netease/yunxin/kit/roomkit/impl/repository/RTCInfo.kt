/*
 * Holds a token, a channel name and a numeric uid for one RTC channel.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

internal data class RTCInfo(
    val token: String,
    val channelName: String,
    val uid: Long
)
