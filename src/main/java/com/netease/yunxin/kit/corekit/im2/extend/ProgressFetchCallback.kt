package com.netease.yunxin.kit.corekit.im2.extend

/** Outcome of an IM kit call that also reports progress in percent. */
interface ProgressFetchCallback<T> : FetchCallback<T> {
  fun onProgress(progress: Int)
}
