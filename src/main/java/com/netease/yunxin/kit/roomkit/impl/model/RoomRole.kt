/*
 * Room role whose equality, hash and string form depend on its name alone.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.NERoleParams
import com.netease.yunxin.kit.roomkit.api.NERoomRole

internal class RoomRole(
  override var name: String,
  override val limit: Int = Int.MAX_VALUE,
  override var hide: Boolean = false,
  override val params: NERoleParams? = null
) : NERoomRole {

  /**
   * Starts null and is ignored by equals and hashCode.
   */
  var rtcRole: String? = null

  // Roles are identified by name only
  override fun equals(other: Any?): Boolean {
    if (other !is NERoomRole) {
      return false
    }
    // Any NERoomRole with the same name counts as equal, even one of another implementation.
    return this.name == other.name
  }

  override fun hashCode(): Int {
    return name.hashCode()
  }

  override fun toString(): String {
    return name
  }

  companion object {
    val UNDEFINE = RoomRole("", 0, false, null)
  }
}
