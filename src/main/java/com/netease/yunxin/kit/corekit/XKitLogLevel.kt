package com.netease.yunxin.kit.corekit

/** Log levels; value is the ALog level number. */
enum class XKitLogLevel(val value: Int) {
  VERBOSE(0),
  DEBUG(1),
  INFO(2),
  WARNING(3),
  ERROR(4)
}
