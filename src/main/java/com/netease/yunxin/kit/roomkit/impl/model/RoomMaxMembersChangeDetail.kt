/*
 * Holds the new member limit carried inside a sequenced room event.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import androidx.annotation.Keep

@Keep
internal data class RoomMaxMembersChangeDetail(val maxMembers: Int)
