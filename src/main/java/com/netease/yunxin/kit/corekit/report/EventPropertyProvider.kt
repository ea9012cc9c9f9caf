package com.netease.yunxin.kit.corekit.report

/** Gives properties common to every reported event. */
interface EventPropertyProvider {
  fun provideProperties(): Map<String, Any>
}
