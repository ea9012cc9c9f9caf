package com.netease.yunxin.kit.roomkit.api.model

import org.json.JSONException
import org.json.JSONObject

/**
 * 白板应用配置
 *
 * @property nosAntiLeech Boolean? 是否开启 NOS 防盗链
 * @property nosAntiLeechExpire Int? 防盗链链接过期时间
 * @property canvasBgColor String? 画布默认背景颜色值
 */
data class NEWhiteboardAppConfig(
  val nosAntiLeech: Boolean? = null,
  val nosAntiLeechExpire: Int? = null,
  val canvasBgColor: String? = null,
) {
  fun toJson(): JSONObject {
    val jsonObject = JSONObject()
    try {
      // putOpt skips null values, so unset fields are left out of the JSON instead of being
      // written as null.
      jsonObject.putOpt("nosAntiLeech", nosAntiLeech)
      jsonObject.putOpt("nosAntiLeechExpire", nosAntiLeechExpire)
      jsonObject.putOpt("canvasBgColor", canvasBgColor)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
    // If a put throws, the fields added before it are still returned.
    return jsonObject
  }
}
