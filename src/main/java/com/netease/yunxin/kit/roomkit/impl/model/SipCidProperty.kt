/*
 * Holds one optional sipCid string, which may be null.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class SipCidProperty(
    val sipCid: String?
)
