/*
 * Holds whiteboard auth fields; as a data class it has value equality and copy.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class WhiteBoardAuth(
    val nonce: String,
    val curTime: Long,
    val checksum: String,
    val wbKey: String?
)
