package com.netease.yunxin.kit.corekit.im.login

/** Outcome of an IM sign-in or sign-out. */
interface LoginCallback<T> {
  fun onSuccess(data: T?)

  fun onError(errorCode: Int, errorMsg: String)
}
