package com.netease.yunxin.kit.roomkit.impl

import com.google.gson.annotations.SerializedName

internal data class NERoomSIPCallInfo(
    val userUuid: String?,
    val name: String?,
    @SerializedName("repeatedCall")
    val isRepeatedCall: Boolean
)
