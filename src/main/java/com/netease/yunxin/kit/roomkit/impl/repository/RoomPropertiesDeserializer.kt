/*
 * Turns a room-properties JSON object into RoomProperties. Each known section key is removed from
 * the object and handed to Gson's context for its own model type, and whatever keys remain become
 * custom properties. Because removal mutates the incoming JsonObject, the caller's tree loses
 * those keys. A section that fails to deserialize becomes null instead of failing the whole parse.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.netease.yunxin.kit.roomkit.impl.live.RoomLiveInfo
import com.netease.yunxin.kit.roomkit.impl.model.AnnotationProperty
import com.netease.yunxin.kit.roomkit.impl.model.ChatroomProperty
import com.netease.yunxin.kit.roomkit.impl.model.MuteProperty
import com.netease.yunxin.kit.roomkit.impl.model.NERoomPropertyValue
import com.netease.yunxin.kit.roomkit.impl.model.RecordProperty
import com.netease.yunxin.kit.roomkit.impl.model.RoomProfileProperty
import com.netease.yunxin.kit.roomkit.impl.model.RoomProperties
import com.netease.yunxin.kit.roomkit.impl.model.RoomSeatProperty
import com.netease.yunxin.kit.roomkit.impl.model.RtcProperty
import com.netease.yunxin.kit.roomkit.impl.model.SipCidProperty
import com.netease.yunxin.kit.roomkit.impl.model.WaitingRoomProperty
import com.netease.yunxin.kit.roomkit.impl.model.WhiteboardProperty
import com.netease.yunxin.kit.roomkit.impl.model.WhiteboardSharingUuidProperty
import java.lang.reflect.Type

/**
 * Holds no state, so the single instance can be registered with Gson as the adapter for
 * RoomProperties.
 */
internal object RoomPropertiesDeserializer : JsonDeserializer<RoomProperties> {
  override fun deserialize(
    json: JsonElement?,
    typeOfT: Type?,
    context: JsonDeserializationContext
  ): RoomProperties {
    // A null, array or primitive input yields a default RoomProperties rather than an exception.
    if (json == null || !json.isJsonObject) return RoomProperties()
    val jsonObject = json.asJsonObject

    // Known keys are removed so that only custom properties remain in the object
    return RoomProperties(
      chatroom =
        jsonObject
          .remove("chatRoom")
          ?.let {
            // Every section follows the same pattern. remove returns null when the key is absent,
            // so the field stays null. A section that is present but malformed is caught by
            // runCatching and also ends as null, and the other sections are unaffected.
            runCatching { context.deserialize<ChatroomProperty>(it, ChatroomProperty::class.java) }
              .getOrNull()
          },
      waitingRoom =
        jsonObject
          .remove("waitingRoom")
          ?.let {
            runCatching { context.deserialize<WaitingRoomProperty>(it, WaitingRoomProperty::class.java) }
              .getOrNull()
          },
      whiteboard =
        jsonObject
          .remove("whiteboard")
          ?.let {
            runCatching { context.deserialize<WhiteboardProperty>(it, WhiteboardProperty::class.java) }
              .getOrNull()
          },
      annotation =
        jsonObject
          .remove("annotation")
          ?.let {
            runCatching { context.deserialize<AnnotationProperty>(it, AnnotationProperty::class.java) }
              .getOrNull()
          },
      live =
        jsonObject
          .remove("live")
          ?.let { runCatching { context.deserialize<RoomLiveInfo>(it, RoomLiveInfo::class.java) }
              .getOrNull() },
      rtc =
        jsonObject
          .remove("rtc")
          ?.let { runCatching { context.deserialize<RtcProperty>(it, RtcProperty::class.java) }
              .getOrNull() },
      record =
        jsonObject
          .remove("record")
          ?.let { runCatching { context.deserialize<RecordProperty>(it, RecordProperty::class.java) }
              .getOrNull() },
      wbSharingUuid =
        jsonObject
          .remove("wbSharingUuid")
          ?.let {
            runCatching {
                context.deserialize<WhiteboardSharingUuidProperty>(it, WhiteboardSharingUuidProperty::class.java)
              }
              .getOrNull()
          },
      sip =
        jsonObject
          .remove("sip")
          ?.let { runCatching { context.deserialize<SipCidProperty>(it, SipCidProperty::class.java) }
            .getOrNull() },
      roomSeat =
        jsonObject
          .remove("roomSeat")
          ?.let { runCatching { context.deserialize<RoomSeatProperty>(it, RoomSeatProperty::class.java) }
            .getOrNull() },
      roomProfile =
        jsonObject
          .remove("roomProfile")
          ?.let { runCatching { context.deserialize<RoomProfileProperty>(it, RoomProfileProperty::class.java) }
            .getOrNull() },
      mute =
        jsonObject
          .remove("mute")
          ?.let { runCatching { context.deserialize<MuteProperty>(it, MuteProperty::class.java) }
              .getOrNull() },
      extraProperties =
        buildMap {
          // Named arguments are evaluated in the order written, so every known key has already
          // been removed when this loop runs. Moving extraProperties earlier could let known
          // sections leak into the custom map.
          for ((key, value) in jsonObject.entrySet()) {
            // Only entries shaped as an object with a value field qualify. For example, "bar": "x"
            // gives null here and is skipped, and so does an object that lacks value.
            val element = if (value.isJsonObject) value.asJsonObject["value"] else null
            // JsonNull, nested objects and arrays fail this check. A number such as 3 passes and
            // is stored as the string "3" through asString.
            if (element is JsonPrimitive) {
              val time = value.asJsonObject["time"]
              // A missing time defaults to 0. So "foo": {"value":"a"} becomes foo -> ("a", 0), and
              // {"value":"a","time":5} becomes ("a", 5).
              put(key, NERoomPropertyValue(element.asString, time?.asLong ?: 0L))
            }
          }
        }
    )
  }
}
