/*
 * Formats a string-to-int map entry as "key=value", matching the transform shape that joinToString
 * takes.
 */
package com.netease.yunxin.kit.roomkit.impl

internal object OutputStatisticsFormatter : (Map.Entry<String, Int>) -> CharSequence {
    override fun invoke(entry: Map.Entry<String, Int>): CharSequence {
        val (key, value) = entry
        // Example: the entry ("join", 3) becomes "join=3".
        return "$key=$value"
    }
}
