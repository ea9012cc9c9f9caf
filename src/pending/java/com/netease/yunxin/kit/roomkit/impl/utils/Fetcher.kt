package com.netease.yunxin.kit.roomkit.impl.utils

internal interface Fetcher<T> {
  fun fetch(): T
}
