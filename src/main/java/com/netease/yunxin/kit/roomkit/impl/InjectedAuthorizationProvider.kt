/*
 * Supplies authorization from injected credentials; the app key is read each time it is requested,
 * and the headers merge the injected user and token with agent headers when an agent is given.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.service.NEInjectedAuthorization

internal class InjectedAuthorizationProvider(
  private val injectedAuthorization: NEInjectedAuthorization,
  private val agentUserAuthorization: UserAuthorization? = null
) : AuthorizationProvider {
  override val appKeyProvider: AppKeyProvider = AppKeyProvider {
    injectedAuthorization.appKey
  }

  override val userTokenHeadersProvider: UserTokenHeadersProvider = UserTokenHeadersProvider {
    // On a key clash the agent headers win, because map plus keeps the right-hand values.
    UserTokenHeadersProvider.buildWith(
      injectedAuthorization.user,
      injectedAuthorization.token
    ) + if (agentUserAuthorization != null) {
      UserTokenHeadersProvider.buildWith(agentUserAuthorization, true)
    } else {
      emptyMap()
    }
  }
}
