package com.netease.yunxin.kit.roomkit.impl.model

/**
 * User's mute status（or video, audio，depending on the type of the object)
 */
internal data class MemberMuteInfo(
    /**
     * Mute or not
     */
    val mute: Boolean? = null,
    /**
     * When the mute expires, the timestamp is in milliseconds
     */
    val expireTime: Long? = null,

    /**
     * The time span for which has been mute, with the unit of milliseconds
     */
    val duration: Long? = null,

    /**
     * Operator userUuid
     */
    val operatorUserUuid: String? = null,

    var modifyTime: Long? = null,

    var notifyExt: String? = null
)
