package com.netease.yunxin.kit.roomkit.impl.model

/**
 * Mute status（including audio, video, chat）
 */
internal data class MemberMuteState(
    /**
     * Operation（true mute, false unmute）
     */
    val muteOperation: Boolean? = null,

    val chat: MuteInfo? = null,

    val audio: MuteInfo? = null,

    val video: MuteInfo? = null,

    val notifyExt: String? = null,

    val modifyTime: Long? = null
)
