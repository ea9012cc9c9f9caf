/*
 * Switches reporting on or off per priority level and filters components through optional
 * blacklist and whitelist.
 */
package com.netease.yunxin.kit.corekit.report

data class Strategy(
    val enabled: Boolean,
    val lowPriorityEnabled: Boolean = false,
    val normalPriorityEnabled: Boolean = false,
    val highPriorityEnabled: Boolean = false,
    val blacklist: List<String> = emptyList(),
    val whitelist: List<String> = emptyList()
) {
    /**
     * An empty blacklist blocks nothing.
     */
    fun inBlacklist(component: String) = blacklist.isNotEmpty() && blacklist.contains(component)

    /**
     * An empty whitelist admits every component.
     */
    fun inWhitelist(component: String) = whitelist.isEmpty() || whitelist.contains(component)
}
