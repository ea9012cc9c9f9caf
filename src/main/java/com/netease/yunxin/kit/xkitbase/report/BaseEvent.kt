/*
 * Map helpers that skip an entry when its value is null, or, for strings, when it is null or
 * empty.
 */
package com.netease.yunxin.kit.xkitbase.report

fun <K> MutableMap<K, Any>.putIfNotEmpty(key: K, value: String?) {
  if (!value.isNullOrEmpty()) {
    put(key, value)
  }
}

fun <K, V> MutableMap<K, V>.putIfNotNull(key: K, value: V?) {
  if (value != null) {
    put(key, value)
  }
}
