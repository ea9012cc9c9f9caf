package com.netease.yunxin.kit.corekit.report

/** Rises with priority: LOW 0, NORMAL 1, HIGH 2. */
enum class EventPriority(val value: Int) {
  LOW(0),
  NORMAL(1),
  HIGH(2)
}
