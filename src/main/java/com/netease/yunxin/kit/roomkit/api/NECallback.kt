package com.netease.yunxin.kit.roomkit.api

/** Result of an asynchronous call: code 0 is success, anything else an error with its message. */
fun interface NECallback<T> {
  fun onResult(code: Int, msg: String?, data: T?)
}
