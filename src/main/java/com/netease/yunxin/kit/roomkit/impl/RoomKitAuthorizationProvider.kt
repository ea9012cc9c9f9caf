package com.netease.yunxin.kit.roomkit.impl

/**
 * The kit's own provider: the app key of the initialized options and the signed-in user's token
 * headers from the auth service.
 */
internal class RoomKitAuthorizationProvider(private val roomKit: RoomKitImpl) : AuthorizationProvider {
  override val appKeyProvider = AppKeyProvider { roomKit.options.appKey }

  override val userTokenHeadersProvider = UserTokenHeadersProvider {
    (roomKit.getAuthService() as UserTokenHeadersProvider).getUserTokenHeaders()
  }
}
