package com.netease.yunxin.kit.corekit.im2.extend

/** Outcome of an IM kit call. */
interface FetchCallback<T> {
  fun onSuccess(data: T?)

  fun onError(errorCode: Int, errorMsg: String?)
}
