/*
 * Groups a user uuid, user token, and IM and RTC credentials.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

internal data class AccountInfo(
    val userUuid: String,
    val userToken: String,
    val imToken: String,
    val imKey: String,
    val rtcKey: String
)
