/*
 * Reports an API call as an EventInfo of type apiEvent at high priority, keyed by the api name.
 * Its toMap returns a new map: the base map plus a costTime entry.
 */
package com.netease.yunxin.kit.corekit.report

internal class ApiEventInfo(
    val api: String,
    params: String? = null,
    code: Int = 0,
    time: Long = System.currentTimeMillis(),
    costTime: Long = 0,
    response: String? = null,
    requestId: Long? = null
) : EventInfo("apiEvent", params, requestId, time, code, response), Event {

    /**
     * costTime can change after construction; toMap writes its value at report time.
     */
    internal var costTime: Long = costTime

    override fun toMap(): Map<String, Any> = super.toMap() + ("costTime" to costTime)

    override val eventId: String = api

    override val priority: EventPriority = EventPriority.HIGH
}
