package com.netease.yunxin.kit.roomkit.api.service

// 第三方用户的鉴权信息
data class NEInjectedAuthorization(
    val appKey: String,
    val user: String,
    val token: String,
)
