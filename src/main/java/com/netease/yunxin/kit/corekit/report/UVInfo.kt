package com.netease.yunxin.kit.corekit.report

/**
 * UV事件
 * @property page String 页面
 * @property user String? 用户标识
 * @property extra String? 上报信息
 * @property eventId String
 * @property priority EventPriority
 */
data class UVInfo @JvmOverloads constructor(val page: String, val user: String?, val extra: String? = null) : Event {
    override val eventId: String = "XKit_UV_Event"
    override val priority: EventPriority = EventPriority.LOW

    override fun toMap(): Map<String, Any> {
        // A null user or extra is left out of the map rather than sent as null; page is always
        // present.
        return buildMap {
            putIfNotNull("page", page)
            putIfNotNull("user", user)
            putIfNotNull("extra", extra)
        }
    }
}
