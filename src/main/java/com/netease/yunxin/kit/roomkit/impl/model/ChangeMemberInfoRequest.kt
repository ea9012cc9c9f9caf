/*
 * Holds optional userName, role and ext changes; each defaults to null when it is left out.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class ChangeMemberInfoRequest(
    private val userName: String? = null,
    private val role: String? = null,
    private val ext: String? = null
)
