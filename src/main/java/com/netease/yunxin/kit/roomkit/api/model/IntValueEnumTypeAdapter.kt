package com.netease.yunxin.kit.roomkit.api.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/** Writes each enum constant as its Int from [values] and reads it back; an unknown Int reads as null. */
class IntValueEnumTypeAdapter<T : Enum<T>>(private val values: Map<T, Int>) : TypeAdapter<T>() {

  override fun write(out: JsonWriter, value: T?) {
    if (value == null) out.nullValue() else out.value(values[value])
  }

  override fun read(reader: JsonReader): T? {
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull()
      return null
    }
    val number = reader.nextInt()
    return values.entries.firstOrNull { it.value == number }?.key
  }
}
