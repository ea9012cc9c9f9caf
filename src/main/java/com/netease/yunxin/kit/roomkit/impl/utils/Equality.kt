/*
 * Pluggable equality test: CANONICAL compares with == and treats two nulls as equal, while
 * IDENTITY compares references with ===.
 */
package com.netease.yunxin.kit.roomkit.impl.utils

interface Equality<T> {

    companion object {

        val CANONICAL = object : Equality<Any?> {
            override fun equals(a: Any?, b: Any?): Boolean {
                return if (a != null) a == b else b == null
            }
        }

        val IDENTITY = object : Equality<Any?> {
            override fun equals(a: Any?, b: Any?): Boolean = a === b
        }
    }

    fun equals(a: T, b: T): Boolean
}
