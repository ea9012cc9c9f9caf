package com.netease.yunxin.kit.roomkit.api

/** An [NECallback] split into a success and an error branch by the result code. */
abstract class NECallback2<T> : NECallback<T> {

  open fun onSuccess(data: T?) {}

  open fun onError(code: Int, message: String?) {}

  override fun onResult(code: Int, msg: String?, data: T?) {
    if (code == 0) onSuccess(data) else onError(code, msg)
  }
}
