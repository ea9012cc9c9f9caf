package com.netease.yunxin.kit.roomkit.impl.model

enum class NERoomMemberInviteType(val rawValue: Int) {
    UNKNOWN(0),
    SIP(1),
    APP(2);

    companion object {
        /**
         * Null or unmatched raw values map to UNKNOWN instead of throwing.
         */
        fun fromRawValue(integer: Int?): NERoomMemberInviteType =
            values().firstOrNull { it.rawValue == integer } ?: UNKNOWN
    }
}
