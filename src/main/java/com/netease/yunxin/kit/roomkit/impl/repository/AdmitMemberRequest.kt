/*
 * Request body naming a user; autoAdmit is serialized under the Gson key autoPermit.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.google.gson.annotations.SerializedName

internal class AdmitMemberRequest(
    val userUuid: String,
    @SerializedName("autoPermit") val autoAdmit: Boolean
)
