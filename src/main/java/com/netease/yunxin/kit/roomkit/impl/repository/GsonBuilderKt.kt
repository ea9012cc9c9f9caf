/*
 * Null-tolerant decode helper: missing JSON or any deserialization failure yields null instead of
 * throwing.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement

internal inline fun <reified T : Any> JsonDeserializationContext.jsonDecode(json: JsonElement?): T? {
    return if (json == null) null else runCatching { this.deserialize<T>(json, T::class.java) }.getOrNull()
}
