/*
 * Wraps a caller's callback so each result is first logged through RoomLog with the given tags and
 * method name, then passed on unchanged; a null source only logs.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class LogEventCallback<T>(
    source: NECallback<in T>?,
    private val tag: String,
    private val componentTag: String,
    private val methodName: String
) : NECallback<T> {

    private val source: NECallback<in T>? = source

    override fun onResult(code: Int, msg: String?, data: T?) {
        RoomLog.result(tag, componentTag, methodName, code, msg, data)
        source?.onResult(code, msg, data)
    }
}
