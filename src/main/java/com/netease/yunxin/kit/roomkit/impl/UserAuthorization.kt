/*
 * Holds a user id, token and optional auth type, and any of them may be null.
 */
package com.netease.yunxin.kit.roomkit.impl

internal data class UserAuthorization(
    val user: String?,
    val token: String?,
    val authType: String? = null
)
