/*
 * Carries timing and racing settings plus candidate domains, parsed by Gson.
 */
package com.netease.yunxin.kit.roomkit.api

data class NEDomainInfo(
    val ttl: Long,
    val updateTime: Long,
    val racingLimit: Int,
    val switchTimeout: Long,
    val domainList: List<NEDomainItem>
)
