/*
 * Reports a callback as an EventInfo of type callbackEvent at normal priority, using the callback
 * name as its event id.
 */
package com.netease.yunxin.kit.corekit.report

class ApiCallbackEventInfo(
    private val apiCallback: String,
    params: String? = null,
    code: Int = 0,
    time: Long = System.currentTimeMillis(),
    response: String? = null,
    requestId: Long? = null
) : EventInfo("callbackEvent", params, requestId, time, code, response), Event {

    override val eventId: String = apiCallback

    override val priority: EventPriority = EventPriority.NORMAL
}
