/*
 * Holds one named room property with its value and a time; equality and hashing use only name and
 * value, so holders differing only in time compare equal.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import java.util.Objects

internal data class NERoomPropertyHolder(
    val name: String,
    val value: String,
    val time: Long = 0
) {
    override fun equals(other: Any?): Boolean {
        if (other !is NERoomPropertyHolder) {
            return false
        }
        return name == other.name && value == other.value
    }

    override fun hashCode(): Int {
        return Objects.hash(name, value);
    }

    override fun toString(): String {
        return "PH($name, $value)"
    }
}
