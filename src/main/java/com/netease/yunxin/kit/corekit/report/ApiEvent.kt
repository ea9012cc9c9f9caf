/*
 * Times a single API call and reports it as a high-priority event under one fixed id. The start
 * time is taken at construction, and setResult records the end time, duration and outcome.
 * setResult must therefore run before toMap, or endTime and duration are reported as zero.
 * Parameters collect in a map that toMap turns into JSON with Gson, unless setParamsForce has
 * supplied a raw string.
 */
package com.netease.yunxin.kit.corekit.report

import com.google.gson.Gson

internal class ApiEvent(private val methodName: String) : Event {
    private val params = mutableMapOf<String, Any>()
    private val startTime = System.currentTimeMillis()
    private var endTime: Long = 0
    private var duration: Long = 0

    private var code: Int = 0
    private var msg: String? = null

    /**用户id*/
    var userId: String? = null
    /**
     * 业务id1
     */
    var id1: String? = null

    /**
     * 业务id2
     */
    var id2: String? = null

    /**
     * 业务指标，可按需补充如存储空间、流量、带宽等指标
     */
    var extension: String? = null
    private var privateParams: String? = null

    /**
     * Null values are skipped, so passing null leaves any earlier value under that key in place.
     */
    fun addParam(key: String, value: Any?): ApiEvent {
        if (value != null) {
            params[key] = value
        }
        return this
    }

    fun setParams(params: Map<String, Any>): ApiEvent {
        this.params.clear()
        this.params.putAll(params)
        return this
    }

    fun setParamsForce(params: String) {
        this.privateParams = params
    }

    fun setResult(code: Int, msg: String? = null): ApiEvent {
        this.code = code
        this.msg = msg
        endTime = System.currentTimeMillis()
        duration = endTime - startTime
        return this
    }

    override fun toMap(): MutableMap<String, Any> {
        return mutableMapOf<String, Any>().also {
            it["code"] = code
            it["startTime"] = startTime
            it["endTime"] = endTime
            it["duration"] = duration
            it["timeStamp"] = startTime
            it["methodName"] = methodName
            it.putIfNotNull("userId", userId)
            it.putIfNotNull("id1", id1)
            it.putIfNotNull("id2", id2)
            it.putIfNotNull("extension", extension)
            it.putIfNotNull("message", msg)

            // A non-empty forced string takes precedence over the map. An empty forced string
            // falls back to the map, and an empty map adds no params entry at all.
            if (!privateParams.isNullOrEmpty()) {
                it["params"] = privateParams!!
            } else if (params.isNotEmpty()) {
                it["params"] = Gson().toJson(params)
            }
        }
    }

    override val eventId: String
        get() = "XKit_API_Event"

    override val priority: EventPriority
        get() = EventPriority.HIGH

}
