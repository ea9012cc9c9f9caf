/*
 * A value type that reports a named callback at normal priority. Its toMap holds only the code, an
 * optional response and timeStamp, while the callback name travels as the event id.
 */
package com.netease.yunxin.kit.corekit.report

data class CallbackEventInfo @JvmOverloads constructor(
    val callback: String,
    val code: Int = 0,
    val response: String? = null,
    val time: Long = System.currentTimeMillis()
) : Event {

    override fun toMap(): Map<String, Any> {
        return buildMap<String, Any> {
            put("code", code)
            putIfNotNull("response", response)
            put("timeStamp", time)
        }
    }

    override val eventId: String = callback

    override val priority: EventPriority = EventPriority.NORMAL
}
