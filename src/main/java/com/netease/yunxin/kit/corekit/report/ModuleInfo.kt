/*
 * Describes a reporting component by name, version and optional appKey, framework and channel, and
 * turns them into a string-keyed map that the event classes merge into their own payloads.
 */
package com.netease.yunxin.kit.corekit.report

/**
 * Component information.
 */
data class ModuleInfo(
  val name: String,
  val version: String,
  val appKey: String?,
  val framework: String? = null,
  val channel: String? = null) {

  /**
   * Lets callers give only name and version, leaving appKey, framework and channel null.
   */
  constructor(name: String, version: String) : this(name, version, null, null, null)

  /**
   * Convert [ModuleInfo] to a map, eliminating null or empty values.
   */
  fun toMap(): Map<String, Any> {
    return buildMap<String, Any> {
      // The name goes under the key "component"; name and version are always put, while the
      // optional fields go through putIfNotEmpty.
      put("component", name)
      put("version", version)
      putIfNotEmpty("appKey", appKey)
      putIfNotEmpty("framework", framework)
      putIfNotEmpty("channel", channel)
    }
  }
}
