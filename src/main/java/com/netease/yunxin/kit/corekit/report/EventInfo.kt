/*
 * Base record for reported events. Subclasses pass in a report type and share this toMap layout;
 * code and response stay mutable after construction, while params, requestId and time are fixed.
 */
package com.netease.yunxin.kit.corekit.report

open class EventInfo @JvmOverloads constructor(
    private val type: String,
    val params: String? = null,
    val requestId: Long? = null,
    val time: Long,
    code: Int = 0,
    response: String? = null
) {

    internal var code: Int = code

    internal var response: String? = response

    open fun toMap(): Map<String, Any> {
        return buildMap<String, Any> {
            put("reportType", type)
            putIfNotNull("params", params)
            putIfNotNull("response", response)
            putIfNotNull("requestId", requestId)
            put("code", code)
            put("timeStamp", time)
        }
    }
}
