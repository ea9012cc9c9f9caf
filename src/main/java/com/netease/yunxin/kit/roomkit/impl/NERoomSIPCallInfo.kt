/*
 * Gson-mapped SIP call details, where isRepeatedCall is read from the JSON key repeatedCall.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.google.gson.annotations.SerializedName

data class NERoomSIPCallInfo(
    val userUuid: String?,
    val name: String?,
    @SerializedName("repeatedCall")
    val isRepeatedCall: Boolean
)
