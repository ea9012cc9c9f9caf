/*
 * Holds the timing, network, id and parameter fields shared by action and page events, and turns
 * them into a map that subclasses merge into their own. The start time and network type are taken
 * at construction. The end time is optional, and once it is set the map also carries duration,
 * e.g. start 1000 and end 1400 give 400.
 */
package com.netease.yunxin.kit.xkitbase.report

abstract class EventCommonFields {
  private val params : MutableMap<String, Any> = mutableMapOf()

  private var startTime = System.currentTimeMillis()
  private var endTime: Long? = null

  private val networkType: String = NetworkTypeProvider.networkType

  private var id1: String? = null
  private var id2: String? = null

  fun addParam(key: String, value: Any) {
    params[key] = value
  }

  fun addParams(newParams: Map<String, Any>) {
    params.putAll(newParams)
  }

  fun setStartTime(startTime: Long) {
    this.startTime = startTime
  }

  fun setEndTime(endTime: Long) {
    this.endTime = endTime
  }

  fun setId1(id: String) {
    this.id1 = id
  }

  fun setId2(id: String) {
    this.id2 = id
  }

  fun commonFieldsMap(): MutableMap<String, Any> {
    return mutableMapOf<String, Any>().also {
      it["startTime"] = startTime
      // timeStamp is the moment the map is built, not the start time, so repeated calls give
      // different values.
      it["timeStamp"] = System.currentTimeMillis()
      it["networkType"] = networkType
      endTime?.let { endTime ->
        it["endTime"] = endTime
        it["duration"] = endTime - startTime
      }

      id1?.let { id1 ->
        it["id1"] = id1
      }
      id2?.let { id2 ->
        it["id2"] = id2
      }

      if (params.isNotEmpty()) {
        try {
          it["params"] = XKitReportService.gson.toJson(params)
        } catch (ignore: Throwable) {
        }
      }
    }
  }

}
