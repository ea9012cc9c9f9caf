/*
 * Groups per-role video, audio, screen and channel settings; each may be null.
 */
package com.netease.yunxin.kit.roomkit.api

data class NERoleParams(
    val video: NERoleVideoParams?,
    val audio: NERoleAudioParams?,
    val channelProfile: String?,
    val screen: NERoleScreenParams?
)
