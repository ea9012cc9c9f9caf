package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.Result
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.SimpleResponse

/**
 * Reply with code -1 sent when no room context matches the given room uuid.
 */
val roomContextNotFound = SimpleResponse.Builder().setCode(-1).setMsg("Room context not found").build()

fun consequence(code: Int = 0, msg: String? = null) = SimpleResponse.Builder().setCode(code.toLong()).setMsg(msg).build()

/**
 * Only a zero code runs onSuccess; any code and message, success or not, go back to Dart as a
 * SimpleResponse.
 */
fun Result<SimpleResponse>.simpleCallback(onSuccess: (() -> Unit)? = null) =
    FlutterResultCallback<SimpleResponse, Unit>(this, { code, msg, _ ->
        if (0 == code) {
            onSuccess?.invoke()
        }
        SimpleResponse.Builder().setCode(code.toLong()).setMsg(msg).build()
    })
