/*
 * Forwards room-kit authentication events to Flutter as AuthStatusEvent messages, pairing each
 * event's status name with the auth service's current login state.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.kit.roomkit.api.service.NEAuthEvent
import com.netease.yunxin.kit.roomkit.api.service.NEAuthListener

class AuthServiceEventListener(private val platform: AuthServicePlatform) : NEAuthListener {
  override fun onAuthEvent(evt: NEAuthEvent) {
    // When no sink is set, before the platform attaches or after it detaches, the event is
    // dropped.
    platform.authStatusEventSink?.run {
      // The trailing empty lambda discards Flutter's reply, so delivery is fire-and-forget.
      onAuthStatusChanged(
        Pigeon.AuthStatusEvent.Builder()
          .setStatus(
            when (evt) {
              NEAuthEvent.KICK_OUT -> "KickOut"
              NEAuthEvent.TOKEN_EXPIRED -> "TokenExpired"
              NEAuthEvent.INCORRECT_TOKEN -> "IncorrectToken"
              NEAuthEvent.FORBIDDEN -> "Forbidden"
              NEAuthEvent.ACCOUNT_TOKEN_ERROR -> "AccountTokenError"
              NEAuthEvent.LOGGED_IN -> "LoggedIn"
              NEAuthEvent.LOGGED_OUT -> "LoggedOut"
              NEAuthEvent.RECONNECTED -> "Reconnected"
            }
          )
          .setIsLoggedIn(platform.authService.isLoggedIn)
          .build()
      ) {}
    }
  }
}
