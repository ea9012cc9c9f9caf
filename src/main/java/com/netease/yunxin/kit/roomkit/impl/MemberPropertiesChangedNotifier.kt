/*
 * Splits a member's property change into at most two listener callbacks, one for properties added
 * or updated and one for properties removed, each given as a map from property name to value.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyChange
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.NERoomPropertyHolder

internal class MemberPropertiesChangedNotifier(private val evt: MemberPropertyChangeEvent) :
    (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        val properties = (evt as MemberPropertyChange).detail
        // Added and updated properties are reported together as one change.
        if (properties.added.isNotEmpty() || properties.updated.isNotEmpty()) {
            listener.onMemberPropertiesChanged(evt.source, buildMap {
                // Entries are keyed by each holder's own name, not the incoming key; when two
                // entries share a name, the later one from updated wins.
                for ((_, v) in properties.added + properties.updated) {
                    // Added and updated values are cast to NERoomPropertyHolder to read name and
                    // value; removed values below are read directly.
                    val p = v as NERoomPropertyHolder
                    put(p.name, p.value)
                }
            }
            )
        }
        // A change with nothing added, updated or removed triggers no callback at all.
        if (properties.removed.isNotEmpty()) {
            listener.onMemberPropertiesDeleted(evt.source, buildMap {
                for ((_, v) in properties.removed) {
                    put(v.name, v.value)
                }
            }
            )
        }
    }
}
