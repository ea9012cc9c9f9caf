package com.netease.yunxin.kit.roomkit.api.model

import com.google.gson.GsonBuilder

/**
 * Runs config on a fresh instance; sections never configured stay null.
 */
fun buildServerConfig(config: NEServerConfig.() -> Unit): NEServerConfig {
  return NEServerConfig().also {
    config.invoke(it)
  }
}

// Registers an adapter that maps each constant of T to the Int chosen by valueSelector.
inline fun <reified T : Enum<T>> GsonBuilder.registerIntValueEnumTypeAdapter(valueSelector: (T) -> Int): GsonBuilder {
  // Each constant's Int is computed once, when the adapter is registered.
  val map = enumValues<T>().associateWith(valueSelector)
  registerTypeAdapter(T::class.java, IntValueEnumTypeAdapter(map))
  return this
}
