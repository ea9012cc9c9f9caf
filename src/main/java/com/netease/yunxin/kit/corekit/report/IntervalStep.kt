package com.netease.yunxin.kit.corekit.report

/** One named step of an IntervalEvent. */
class IntervalStep(val name: String) : TimeConsumingOperation() {

  override fun toMap(): MutableMap<String, Any> {
    return super.toMap().also { it["name"] = name }
  }
}
