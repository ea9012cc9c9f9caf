/*
 * Groups the msg, name, md5, url, size, w, h and ext fields, each of which may be null.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class Body(
    val msg: String?,
    val name: String?,
    val md5: String?,
    val url: String?,
    val size: Long?,
    val w: Int?,
    val h: Int?,
    val ext: String?
)
