/*
 * Measures one operation that starts when the object is constructed and ends at the first
 * setResult call. That call freezes the result code, message, request id and server cost, and
 * fixes the end time and duration. Callers attach parameters with the chained setters at any
 * point. toMap exports a snapshot for reporting.
 */
package com.netease.yunxin.kit.corekit.report

import android.os.SystemClock

/**
 * 耗时操作封装类
 */
abstract class TimeConsumingOperation {

    private val startTime: Long = System.currentTimeMillis()
    /**
     * Duration is taken from elapsedRealtime, so changes to the wall clock cannot skew it;
     * startTime stays in wall-clock form for timestamps.
     */
    private var startElapsedRealtime : Long = SystemClock.elapsedRealtime()
    private var endTime: Long = 0L
    private var duration: Long = 0L

    private var code: Int = 0
    private var msg: String? = null
    private var requestId: String? = null
    private var serverCost: Long = 0

    private val params: MutableMap<String, Any> = mutableMapOf()



    /**
     * 添加参数
     * @param key String
     * @param any Any?
     */
    fun addParam(key: String, any: Any?): TimeConsumingOperation {
        // A null value is ignored, so it neither adds the key nor removes an earlier value.
        any?.let {
            params[key] = it
        }
        return this
    }

    /**
     * 删除参数
     * @param key String
     */
    fun removeParam(key: String): TimeConsumingOperation {
        params.remove(key)
        return this
    }

    /**
     * 设置参数列表（覆盖模式)
     * @param params Map<String, Any>
     */
    fun setParams(params: Map<String, Any>): TimeConsumingOperation {
        this.params.clear()
        this.params.putAll(params)
        return this
    }

    /**
     * 设置请求结果
     * @param code Int
     * @param msg String?
     * @param requestId String?
     */
    open fun setResult(code: Int, msg: String? = null, requestId: String? = null, serverCost: Long = 0) : TimeConsumingOperation {
        // endTime is still 0 until a result is set, so only the first call counts and later calls
        // are ignored.
        if (endTime == 0L) {
            this.code = code
            this.msg = msg
            this.requestId = requestId
            this.serverCost = serverCost
            endTime = System.currentTimeMillis()
            // For example, started at elapsed 1000 and finished at 1250, the duration is 250 ms.
            duration = SystemClock.elapsedRealtime() - startElapsedRealtime
        }
        return this
    }

    open fun toMap(): MutableMap<String, Any> {
        return mutableMapOf<String, Any>().also { map ->
            map["timeStamp"] = startTime
            map["startTime"] = startTime
            // Before setResult, endTime and duration are exported as 0.
            map["endTime"] = endTime
            map["duration"] = duration
            map["code"] = code
            map.putIfNotNull("message", msg)
            map.putIfNotNull("requestId", requestId)
            // A serverCost of 0 is left out of the map.
            if (serverCost != 0L) {
                map["serverCost"] = serverCost
            }
            if (params.isNotEmpty()) {
                // The live params map is inserted rather than a copy, so later addParam calls also
                // change maps already returned.
                map["params"] = params
            }
        }
    }
}
