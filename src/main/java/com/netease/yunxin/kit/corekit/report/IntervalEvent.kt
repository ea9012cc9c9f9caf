/*
 * Tracks a timed operation made of named steps, kept in insertion order and reported under the
 * given id and priority. A result set on the event also goes to the current step, and toMap adds
 * the steps list only when at least one step exists.
 */
package com.netease.yunxin.kit.corekit.report

/**
 * 分阶段的耗时事件，用于统计有多个（或一个）阶段组成的耗时操作
 */
internal class IntervalEvent(
    override val eventId: String,
    override val priority: EventPriority = EventPriority.NORMAL
) : TimeConsumingOperation(), Event {
    private var steps = linkedMapOf<String, IntervalStep>()

    fun beginStep(name: String): IntervalStep {
        return if (steps.containsKey(name)) {
            steps[name]!!
        } else {
            val step = IntervalStep(name)
            steps[name] = step
            step
        }

    }

    /**
     * Gives the step inserted last, not the last name passed to beginStep, because a repeated name
     * keeps its original place; returns null before any step exists.
     */
    fun currentStep(): IntervalStep? {
        // 轻微影响性能
        return steps.values.lastOrNull()
    }

    fun getStep(name: String): IntervalStep? {
        return steps[name]
    }

    override fun setResult(
        code: Int,
        msg: String?,
        requestId: String?,
        serverCost: Long
    ): TimeConsumingOperation {
        currentStep()?.setResult(code, msg, requestId, serverCost)
        return super.setResult(code, msg, requestId, serverCost)
    }

    override fun toMap(): MutableMap<String, Any> {
        return super.toMap().also {
            val steps = steps.values
            if (steps.isNotEmpty()) {
                it["steps"] = steps.mapIndexed { index: Int, intervalStep: IntervalStep ->
                    val map = intervalStep.toMap()
                    // index counts from zero in insertion order.
                    map["index"] = index
                    map
                }.toList()
            }

        }
    }
}
