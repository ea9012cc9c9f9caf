/*
 * Times an operation made of named steps, which are kept in insertion order. A result passed to
 * setResult is recorded on the most recently added step and on the whole event. toMap adds the
 * network type and a list of step maps, each tagged with its position.
 */
package com.netease.yunxin.kit.xkitbase.report

class IntervalEvent(override val eventId: String, override val priority: EventPriority = EventPriority.NORMAL) : TimeConsumingOperation(), Event {
  private val networkType: String = NetworkTypeProvider.networkType
  private var steps: LinkedHashMap<String, IntervalStep> = LinkedHashMap()

  fun beginStep(name: String): IntervalStep {
    // Beginning a name that already exists returns that step and keeps it at its first position,
    // so currentStep may not be the step just requested.
    if (steps.containsKey(name)) {
      return steps[name]!!
    }
    val step = IntervalStep(name)
    steps[name] = step
    return step
  }

  fun currentStep(): IntervalStep? {
    return steps.values.lastOrNull()
  }

  fun getStep(name: String): IntervalStep? {
    return steps[name]
  }

  override fun setResult(code: Int, msg: String?, requestId: String?, serverCost: Long): TimeConsumingOperation {
    currentStep()?.setResult(code, msg, requestId, serverCost)
    return super.setResult(code, msg, requestId, serverCost)
  }

  override fun toMap(): MutableMap<String, Any> {
    val map = super.toMap()
    map["networkType"] = networkType
    val values = steps.values
    if (values.isNotEmpty()) {
      map["steps"] = values.mapIndexed { index, step -> step.toMap().also {
        it["index"] = index
      } }
    }
    return map
  }
}
