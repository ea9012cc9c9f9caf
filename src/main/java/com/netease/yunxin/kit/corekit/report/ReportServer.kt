package com.netease.yunxin.kit.corekit.report

import java.net.URI

/**
 * The setting that points the report URLs at another server: the system property
 * "xkit.report.server" (a base URL such as http://127.0.0.1:8080) replaces their scheme and host.
 */
internal object ReportServer {
  const val PROPERTY = "xkit.report.server"

  fun url(url: String): String {
    val server = System.getProperty(PROPERTY)
    if (server.isNullOrEmpty()) return url
    return server.trimEnd('/') + URI(url).rawPath
  }
}
