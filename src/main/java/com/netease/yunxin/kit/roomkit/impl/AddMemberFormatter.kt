/*
 * Formats a room member as "(userUuid, name)", fitting joinToString's transform parameter.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl

internal object AddMemberFormatter : (RoomMemberImpl) -> CharSequence {
      override fun invoke(it: RoomMemberImpl): CharSequence = "(${it.userUuid}, ${it.name})"
}
