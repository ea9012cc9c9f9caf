/*
 * Turns a member's JSON properties object into MemberProperties. The "states" and "mute" objects
 * are decoded through Gson's context into their own types. Every entry holding a primitive "value"
 * becomes a property with that value as a string and its "time". Null or non-object input yields
 * default states and mute state with no properties.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.netease.yunxin.kit.roomkit.impl.model.MemberMuteState
import com.netease.yunxin.kit.roomkit.impl.model.MemberProperties
import com.netease.yunxin.kit.roomkit.impl.model.MemberStates
import com.netease.yunxin.kit.roomkit.impl.model.NERoomPropertyValue
import java.lang.reflect.Type

internal object MemberPropertiesDeserializer : JsonDeserializer<MemberProperties> {

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext): MemberProperties {
        return if (json != null && json.isJsonObject) {
            val jsonObject = json.asJsonObject
            val states = context.deserialize<MemberStates>(jsonObject.getAsJsonObject("states"), MemberStates::class.java)
            val muteStates = context.deserialize<MemberMuteState>(jsonObject.getAsJsonObject("mute"), MemberMuteState::class.java)
            // Only entries shaped as {"value": <primitive>, "time": <long>} become properties
            val properties = buildMap {
                for ((key, value) in jsonObject.entrySet()) {
                    // Plain strings and arrays are skipped, and so are the states and mute objects
                    // unless they carry a primitive "value".
                    val valueElement = if (value.isJsonObject) value.asJsonObject.get("value") else null
                    if (valueElement is JsonPrimitive) {
                        val time = value.asJsonObject.get("time")
                        // Numbers and booleans are stored as strings: {"value": 1, "time": 42}
                        // gives value "1" and time 42L.
                        put(key, NERoomPropertyValue(valueElement.asString, time.asLong))
                    }
                }
            }
            MemberProperties(states, muteStates, properties)
        } else {
            MemberProperties(MemberStates(), MemberMuteState())
        }
    }
}
