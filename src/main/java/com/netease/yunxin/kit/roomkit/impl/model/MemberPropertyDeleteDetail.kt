/*
 * Describes a member property deletion: the removed key, the affected member, and the member who
 * performed it.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class MemberPropertyDeleteDetail(
    val key: String,
    @SerializedName("member")
    val operated: MemberInfo,
    @SerializedName("operatorMember")
    val operator: MemberInfo
)
