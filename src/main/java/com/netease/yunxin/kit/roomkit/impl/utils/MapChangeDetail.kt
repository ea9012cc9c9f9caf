package com.netease.yunxin.kit.roomkit.impl.utils

/** The data class to record the detail of a [Map] state change. */
internal data class MapChangeDetail<K, V>(
  /** The added element in [java.util.Map.entries] while the key does not exist before */
  val added: MutableList<Map.Entry<K, V>>,

  /**
   * The removed element in [java.util.Map.entries] while the key does not exist anymore
   */
  val removed: MutableList<Map.Entry<K, V>>,

  /**
   * The updated element in [java.util.Map.entries] while the key already exists and the
   * corresponding value is different.
   */
  val updated: MutableList<Map.Entry<K, V>>,
) {

  /**
   * True if any list is non-empty.
   */
  val hasChange
    get() = added.isNotEmpty() || removed.isNotEmpty() || updated.isNotEmpty()

  /**
   * Only values are printed, not keys, so entries with equal values look alike.
   */
  override fun toString(): String {
    return "added: (${added.joinToString { "${it.value}" }})" +
      "; updated: (${updated.joinToString { "${it.value}" }})" +
      "; removed: (${removed.joinToString { "${it.value}" }})"
  }
}
