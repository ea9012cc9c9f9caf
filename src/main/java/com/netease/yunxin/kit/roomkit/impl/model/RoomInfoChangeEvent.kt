/*
 * Sealed base for property change events whose source is RoomData; toString shows the room's uuid,
 * name and extension, then the old-to-new change.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.impl.utils.PropertyChangeEvent

internal sealed class RoomInfoChangeEvent : PropertyChangeEvent {
  abstract override val source: RoomData

  override fun toString(): String {
    return "${javaClass.simpleName}(${source.roomUuid}, ${source.roomName}, ${source.roomExt}, $oldValue -> $newValue)"
  }
}
