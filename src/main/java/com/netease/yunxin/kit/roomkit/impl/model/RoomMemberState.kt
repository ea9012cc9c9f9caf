/*
 * Maps raw integer member states to enum values; fromRawValue gives UNKNOWN for null or unmatched
 * input, e.g. 4 gives INVITING and 9 gives UNKNOWN.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal enum class RoomMemberState(val rawValue: Int) {

    UNKNOWN(0),
    IN_ROOM(1),
    IN_RTC(2),
    LEFT(3),
    INVITING(4);

    companion object {
        fun fromRawValue(value: Int?): RoomMemberState {
            values().forEach {
                if (value != null && it.rawValue == value) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
