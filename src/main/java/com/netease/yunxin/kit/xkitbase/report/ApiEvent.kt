/*
 * Records one API call as a report event. The start time and network type are taken when the
 * object is built, setResult stamps the end time and duration, and toMap flattens everything into
 * an ordered map. Parameters come either from addParam or setParams, which are serialized to JSON
 * with the shared Gson, or from a raw string passed to setParamsForce, which replaces them in the
 * output.
 */
package com.netease.yunxin.kit.xkitbase.report

class ApiEvent(val methodName: String): Event {
  /**
   * Taken once at construction, so duration always counts from object creation.
   */
  private val startTime = System.currentTimeMillis()
  /**
   * endTime and duration stay 0 until setResult runs, and toMap reports them as 0 in that case.
   */
  private var endTime: Long = 0
  private var duration: Long = 0
  private val params: MutableMap<String, Any> = mutableMapOf()
  private var msg: String? = null
  private var code = 0
  private val networkType = NetworkTypeProvider.networkType

  private var userId: String? = null;
  private var id1: String? = null
  private var id2: String? = null

  private var extension: String? = null

  private var privateParams: String? = null

  override val eventId: String
    get() = "XKit_API_Event"

  override val priority: EventPriority
    get() = EventPriority.HIGH

  fun addParam(key: String, value: Any?): ApiEvent = apply {
    if (value != null) {
      params[key] = value
    }
  }

  fun setParams(params: Map<String, Any>) = apply {
    this.params.clear()
    this.params.putAll(params)
  }

  /**
   * Each call overwrites the earlier result and recomputes duration from construction; for
   * example, a start of 1000 and a call at 1250 gives 250.
   */
  fun setResult(code: Int, msg: String? = null) = apply {
    this.code = code
    this.msg = msg
    endTime = System.currentTimeMillis()
    duration = endTime - startTime
  }

  fun setUserId(userId: String?) {
    this.userId = userId
  }

  fun setId1(id1: String?) {
    this.id1 = id1
  }

  fun setId2(id2: String?) {
    this.id2 = id2
  }

  fun setExtension(extension: String?) {
    this.extension = extension
  }

  fun setParamsForce(params: String) {
    this.privateParams = params
  }

  override fun toMap(): Map<String, Any> {
    val arrayMap = LinkedHashMap<String, Any>()
    arrayMap["code"] = code
    arrayMap["startTime"] = startTime
    arrayMap["endTime"] = endTime
    arrayMap["duration"] = duration
    arrayMap["timeStamp"] = startTime
    arrayMap["methodName"] = methodName
    arrayMap["networkType"] = networkType

    arrayMap.putIfNotNull("userId", userId)
    arrayMap.putIfNotNull("id1", id1)
    arrayMap.putIfNotNull("id2", id2)
    arrayMap.putIfNotNull("extension", extension)
    arrayMap.putIfNotNull("message", msg)

    // Forced raw params take precedence over the collected params map
    if (!privateParams.isNullOrEmpty()) {
      arrayMap["params"] = privateParams!!
    } else if (params.isNotEmpty()) {
      arrayMap["params"] = XKitReportService.gson.toJson(params)
    }

    return arrayMap
  }
}
