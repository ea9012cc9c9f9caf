/*
 * Immutable pair of a user's account ID and nickname, either possibly null.
 */
package com.netease.yunxin.kit.roomkit.api.model

data class NERoomBlacklistMember(
    /**
     * 用户账号
     */
    val userUuid: String?,

    /**
     * 用户昵称
     */
    val userName: String?
)
