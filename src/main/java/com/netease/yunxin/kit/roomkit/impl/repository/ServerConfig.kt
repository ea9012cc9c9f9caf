/*
 * Pairs an app key with a server base URL.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

internal data class ServerConfig(
  val appKey: String,
  val serverUrl: String
) {
  companion object {
    const val DEVELOP_URL = "https://roomkit-dev.netease.im/"
    private const val ONLINE_URL = "https://roomkit.netease.im/"
    val DEFAULT = ServerConfig("", ONLINE_URL)

    /**
     * A name starting with http is used as the URL itself, test selects DEVELOP_URL, and null or
     * anything else falls back to the online URL.
     */
    fun selectServer(appKey: String, serverName: String?): ServerConfig {
      return when {
        serverName?.startsWith("http") == true -> ServerConfig(appKey, serverName)
        serverName == "test" -> ServerConfig(appKey, DEVELOP_URL)
        else -> ServerConfig(appKey, ONLINE_URL)
      }
    }
  }
}
