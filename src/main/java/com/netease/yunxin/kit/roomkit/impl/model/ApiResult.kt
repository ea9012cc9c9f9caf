/*
 * Chainable NEResult helpers: the callbacks run depending on success and return the receiver,
 * while map and castUnit copy the metadata into new results.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal fun <T> NEResult<T>.onSuccess(action: () -> Unit): NEResult<T> {
  if (isSuccess) {
    action()
  }
  return this
}

internal fun <T> NEResult<T>.onSuccessWithData(action: (T) -> Unit): NEResult<T> {
  if (isSuccess) {
    // A successful result must carry non-null data here.
    action(data!!)
  }
  return this
}

internal fun <T> NEResult<T>.onFailure(action: (Int, String) -> Unit): NEResult<T> {
  if (!isSuccess) {
    // A null msg is passed to the callback as an empty string.
    action(code, msg.orEmpty())
  }
  return this
}

@Suppress("UNCHECKED_CAST")
internal fun <R, T> NEResult<T>.map(transform: (T) -> R): NEResult<R> {
  return NEResult(
    code = code,
    requestId = requestId,
    msg = msg,
    ts = ts,
    data = if (isSuccess) transform(data as T) else null,
    cost = cost
  )
}

internal fun <T> NEResult<T>.castUnit(): NEResult<Unit> {
  // Data becomes Unit even when the result failed.
  return NEResult(code, requestId, msg, ts, data = Unit, cost = cost)
}
