/*
 * Builds the single Gson instance used to parse repository JSON. It registers custom deserializers
 * for room and member properties, live layout, live state, video scale mode and room events, so
 * any parse through this instance routes those types to them.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.google.gson.Gson
import com.google.gson.ToNumberPolicy
import com.netease.yunxin.kit.roomkit.api.NERoomLiveLayout
import com.netease.yunxin.kit.roomkit.api.NERoomLiveState
import com.netease.yunxin.kit.roomkit.api.NERoomLiveStreamVideoScaleMode
import com.netease.yunxin.kit.roomkit.impl.model.MemberProperties
import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomEventDeserializer
import com.netease.yunxin.kit.roomkit.impl.model.RoomProperties

internal object GsonBuilder {

    /**
     * Created on first access and then reused; Kotlin's default lazy is synchronized, so
     * concurrent first calls still build one instance.
     */
    val gson: Gson by lazy {
        com.google.gson.GsonBuilder()
            .registerTypeAdapter(RoomProperties::class.java, RoomPropertiesDeserializer)
            .registerTypeAdapter(MemberProperties::class.java, MemberPropertiesDeserializer)
            .registerTypeAdapter(NERoomLiveLayout::class.java, LiveLayoutDeserializer.INSTANCE)
            .registerTypeAdapter(NERoomLiveState::class.java, LiveStateDeserializer.INSTANCE)
            .registerTypeAdapter(NERoomLiveStreamVideoScaleMode::class.java, LiveAdaptionDeserializer.INSTANCE)
            .registerTypeAdapter(RoomEvent::class.java, RoomEventDeserializer)
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create()
    }
}
