package com.netease.yunxin.kit.roomkit.impl.model

/** A failure that carries the rooms server's result code. */
internal class NEResultException(val code: Int, msg: String?) : Exception(msg)
