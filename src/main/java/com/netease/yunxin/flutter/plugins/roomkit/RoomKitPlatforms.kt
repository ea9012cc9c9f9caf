/*
 * Shared helpers that shape SimpleResponse replies: a fixed code -1 reply for a missing room
 * context, a builder taking any code and message, and an adapter that turns kit callbacks into
 * replies.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.Result
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.SimpleResponse
import com.netease.yunxin.kit.roomkit.api.NECallback

val roomContextNotFound = SimpleResponse.Builder().setCode(-1).setMsg("Room context not found").build()

fun consequence(code: Int = 0, msg: String? = null) = SimpleResponse.Builder().setCode(code.toLong()).setMsg(msg).build()

fun <T> simpleCallback(result: Result<SimpleResponse>, onSuccess: (() -> Unit)? = null): NECallback<T> =
    FlutterResultCallback<SimpleResponse, T>(result, { code, msg, _ ->
        if (0 == code) {
            // Runs only when the kit reports code 0, and runs before the reply is built.
            onSuccess?.invoke()
        }
        SimpleResponse.Builder().setCode(code.toLong()).setMsg(msg).build()
    })
