package com.netease.yunxin.kit.roomkit.impl

internal interface AuthorizationProvider {
  val appKeyProvider: AppKeyProvider

  val userTokenHeadersProvider: UserTokenHeadersProvider

  /**
   * Default bodies for the interface methods (in DefaultImpls, each taking the provider explicitly).
   */
  val appKey: String
    get() = appKeyProvider.getAppKey()

  val authorization: Map<String, String>
    get() = buildMap {
      putAll(userTokenHeadersProvider.getUserTokenHeaders())
      // Put after the token headers, so any "AppKey" entry from them is overwritten.
      put("AppKey", appKey)
      // build returns a read-only map, so callers cannot add headers to it.
    }
}
