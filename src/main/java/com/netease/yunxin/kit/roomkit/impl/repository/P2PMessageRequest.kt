/*
 * Holds a command id and its string payload for the message send calls.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

internal data class P2PMessageRequest(val cmdId: Int, val message: String)
