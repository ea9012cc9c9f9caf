package com.netease.yunxin.kit.roomkit.impl.model

enum class NERoomMemberInviteState(val rawValue: Int) {
  UNKNOWN(0),
  WAITING_CALL(1),
  CALLING(2),
  REJECTED(3),
  NO_ANSWER(4),
  ERROR(5),
  REMOVED(6),
  CANCELED(7),
  WAITING_JOIN(8),
  BUSY(9);

  companion object {
    /**
     * Null or unmatched raw values map to UNKNOWN rather than throwing.
     */
    fun fromRawValue(integer: Int?): NERoomMemberInviteState {
      return values().firstOrNull { it.rawValue == integer } ?: UNKNOWN
    }
  }
}
