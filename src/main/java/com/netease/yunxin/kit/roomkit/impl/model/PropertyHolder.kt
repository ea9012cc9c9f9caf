/*
 * Keeps a room's properties as a read-only map of NERoomPropertyHolder entries behind an
 * ObservableMap delegate. Each mutator copies the current map, edits the copy and assigns it back.
 * Each edit therefore reaches the delegate as one new map, and the listener passed in takes two
 * maps and a change detail. reset and updateFrom replace the whole map instead of editing entries.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.impl.utils.ObservableMap
import com.netease.yunxin.kit.roomkit.impl.utils.MapChangeDetail

internal class PropertyHolder(properties: Map<String, NERoomPropertyValue>?, onChangeListener: (Map<String, NERoomPropertyHolder>, Map<String, NERoomPropertyHolder>, MapChangeDetail<String, NERoomPropertyHolder>) -> Unit) {

    /**
     * Starts from the given properties converted to holders, or an empty map when null is passed.
     */
    private var properties: Map<String, NERoomPropertyHolder> by ObservableMap(
        properties?.mapValues { entry ->
            entry.toPropertyHolder()
        } ?: emptyMap(),
        onChangeListener
    )

    val value: Map<String, NERoomPropertyHolder>
        get() = properties

    fun put(key: String, value: NERoomPropertyValue) {
        // The stored map is read-only, so edits go through a mutable copy and then the setter.
        val newValue = this.properties.toMutableMap()
        newValue[key] = NERoomPropertyHolder(key, value.value, value.time)
        this.properties = newValue
    }

    fun putAll(values: Map<String, NERoomPropertyValue>) {
        val newValue = this.properties.toMutableMap()
        val holders = values.mapValues { entry -> entry.toPropertyHolder() }
        newValue.putAll(holders)
        this.properties = newValue
    }

    fun remove(key: String) {
        val newValue = this.properties.toMutableMap()
        newValue.remove(key)
        this.properties = newValue
    }

    fun removeAll(keys: Collection<String>) {
        val newValue = this.properties.toMutableMap()
        // Keys not in the map are ignored; an empty collection leaves the contents unchanged but
        // still assigns a new map.
        newValue.keys.removeAll(keys)
        this.properties = newValue
    }

    fun reset(properties: Map<String, NERoomPropertyValue>?) {
        this.properties = properties?.mapValues { entry -> entry.toPropertyHolder() } ?: emptyMap()
    }

    fun updateFrom(other: PropertyHolder) {
        // Turns the other holder's entries back into values, keeping value and time, then replaces
        // this map wholesale through reset.
        reset(other.value.mapValues { entry ->
            NERoomPropertyValue(entry.value.value, entry.value.time)
        })
    }
}
