/*
 * Remembers who last turned a state on and who turned it off, with one nullable slot each. set
 * stores an operator in the slot picked by the boolean, and get returns that operator once and
 * then clears the slot, so a second get returns null until set runs again. updateFrom copies both
 * slots from another record.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class OperatorRecord {

    private var onStateOperator: String? = null /* true */
    private var offStateOperator: String? = null /* false */

    fun updateFrom(other: OperatorRecord) {
        onStateOperator = other.onStateOperator
        offStateOperator = other.offStateOperator
    }

    fun clear() {
        onStateOperator = null
        offStateOperator = null
    }

    fun get(onState: Boolean): String? {
        return if (onState) {
            onStateOperator.also {
                onStateOperator = null
            }
        } else {
            offStateOperator.also {
                offStateOperator = null
            }
        }
    }

    fun set(onState: Boolean, operator: String?) {
        if (onState) {
            onStateOperator = operator
        } else {
            offStateOperator = operator
        }
    }
}
