/*
 * Picks the chatroom tag for an app key: one specific key maps to a tag equal to itself, and every
 * other key, including null, maps to the other tag.
 */
package com.netease.yunxin.kit.roomkit.impl.utils

import android.text.TextUtils
import org.json.JSONArray

object RoomUtils {

  fun getChatroomTagList(appKey: String?): List<String> {
    val chatTagList = mutableListOf<String>()
    if (TextUtils.equals("2E7CD7DA3A561E0F833B", appKey)) {
      chatTagList.add("2E7CD7DA3A561E0F833B")
    } else {
      chatTagList.add("ADA39917066A48989A77")
    }
    return chatTagList
  }

  fun getChatroomTags(appKey: String?): String {
    val json = if (TextUtils.equals("2E7CD7DA3A561E0F833B", appKey)) {
      JSONArray().put("2E7CD7DA3A561E0F833B")
    } else {
      JSONArray().put("ADA39917066A48989A77")
    }
    return json.toString()
  }

  fun getChatroomNotifyTags(): String {
    // Names both tags joined by "or", whatever the app key is.
    return " {\"tag\": \"2E7CD7DA3A561E0F833B\"} or {\"tag\": \"ADA39917066A48989A77\"}"
  }
}
