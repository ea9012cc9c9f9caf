/*
 * Property delegate that, after each assignment, diffs the old map against the new one by key and
 * calls the listener with the added, updated and removed entries, but only if at least one of
 * those lists is non-empty.
 */
package com.netease.yunxin.kit.roomkit.impl.utils

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ObservableMap<K, V>(
  initialValue: Map<K, V>,
  private val onChangeListener: (
    old: Map<K, V>, new: Map<K, V>, detail: MapChangeDetail<K, V>,
  ) -> Unit,
) : ObservableProperty<Map<K, V>>(initialValue) {

  override fun afterChange(
    property: KProperty<*>,
    oldValue: Map<K, V>,
    newValue: Map<K, V>,
  ) {
    // Assigning the same instance again is skipped, so changing a mutable map in place never fires
    // the listener.
    if (oldValue !== newValue) {
      val addList = mutableListOf<Map.Entry<K, V>>()
      val updateList = mutableListOf<Map.Entry<K, V>>()
      newValue.forEach {
        if (!oldValue.contains(it.key)) {
          addList.add(it)
        } else if (oldValue[it.key] != it.value) {
          updateList.add(it)
        }
      }
      val removeList = mutableListOf<Map.Entry<K, V>>()
      oldValue.forEach {
        if (!newValue.containsKey(it.key)) {
          removeList.add(it)
        }
      }
      if (addList.isNotEmpty() || updateList.isNotEmpty() || removeList.isNotEmpty()) {
        onChangeListener(oldValue, newValue, MapChangeDetail(addList, removeList, updateList))
      }
    }
  }
}
