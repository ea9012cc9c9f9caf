/*
 * Holds a waiting-room status paired with a reason, both plain integers.
 */
package com.netease.yunxin.kit.roomkit.impl.waitingroom

internal data class MyWaitingRoomState(val status: Int, val reason: Int)
