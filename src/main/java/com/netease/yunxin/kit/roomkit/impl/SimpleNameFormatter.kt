/*
 * Renders a room event as text through the getSimpleName extension, suited to joining event lists
 * into log lines.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.getSimpleName

internal object SimpleNameFormatter : (RoomEvent) -> CharSequence {
    override fun invoke(event: RoomEvent): CharSequence {
        return event.getSimpleName()
    }
}
