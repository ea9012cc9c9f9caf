/*
 * Carries a blacklist result: a total count and a member list, either of which may be null.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.model.NERoomBlacklistMember

internal data class BlacklistMemberResult(
    val total: Int?,
    val blacklist: List<NERoomBlacklistMember>?
)
