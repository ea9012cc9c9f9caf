/*
 * Holds a batch peer-to-peer message: a command id, the message text and a nullable role list.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

internal data class P2PBatchMessageRequest(
    val cmdId: Int,
    val message: String,
    val roles: List<String>?
)
