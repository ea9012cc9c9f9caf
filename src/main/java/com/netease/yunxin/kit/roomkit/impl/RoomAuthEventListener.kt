/*
 * Ends the room when the auth layer reports that the login is no longer valid. Other auth events
 * are ignored.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomEndReason
import com.netease.yunxin.kit.roomkit.api.service.NEAuthEvent
import com.netease.yunxin.kit.roomkit.api.service.NEAuthListener

internal class RoomAuthEventListener(val roomContext: RoomContextImpl) : NEAuthListener {
      override fun onAuthEvent(evt: NEAuthEvent) {
        // Token errors, a forbidden login and being kicked out all map to the same end reason.
        when (evt) {
          NEAuthEvent.ACCOUNT_TOKEN_ERROR,
          NEAuthEvent.FORBIDDEN,
          NEAuthEvent.INCORRECT_TOKEN,
          NEAuthEvent.KICK_OUT -> {
              roomContext.shutdown(NERoomEndReason.LOGIN_STATE_ERROR)
          }
          else -> Unit
        }
      }
}
