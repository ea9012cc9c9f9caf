/*
 * Builds one lazily created Gson shared by server config JSON, with adapters that map four IM enum
 * types to their int value fields rather than constant names.
 */
package com.netease.yunxin.kit.roomkit.api.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object ServerConfigGsonFactory {

  internal val gson: Gson by lazy {
    GsonBuilder().apply {
      registerIntValueEnumTypeAdapter<NEIMServerConfig.AsymmetricType> { it.value }
      registerIntValueEnumTypeAdapter<NEIMServerConfig.SymmetryType> { it.value }
      registerIntValueEnumTypeAdapter<NEIMServerConfig.HandshakeType> { it.value }
      registerIntValueEnumTypeAdapter<NEIMServerConfig.IPVersion> { it.value }
    }.create()
  }
}
