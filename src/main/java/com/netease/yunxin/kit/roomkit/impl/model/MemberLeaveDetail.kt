/*
 * Leave payload: the members who left, plus the operator read from the JSON "operatorMember"
 * field.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class MemberLeaveDetail(
    val members: List<MemberLeaveInfo>,
    @SerializedName("operatorMember")
    val operator: MemberInfo
)
