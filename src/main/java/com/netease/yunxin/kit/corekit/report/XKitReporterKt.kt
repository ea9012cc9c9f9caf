@file:JvmName("XKitReporterKt")

package com.netease.yunxin.kit.corekit.report

/**
 * Skips both null and empty strings, unlike putIfNotNull.
 */
fun <K> MutableMap<K, Any>.putIfNotEmpty(key: K, value: String?) {
    if (value != null && value.isNotEmpty()) {
        put(key, value)
    }
}

fun <K, V: Any> MutableMap<K, V>.putIfNotNull(key: K, value: V?) {
    if (value != null) {
        put(key, value)
    }
}

/**
 * 上报事件
 * 事件参数为纯 ApiCallbackEventInfo
 * @param moduleName String
 * @param moduleVersion String
 * @param info ApiCallbackEventInfo
 */
fun XKitReporter.reportApiCallbackEvent(moduleName: String, moduleVersion: String, info: ApiCallbackEventInfo) {
    // reportPV and reportUV pass the event's user in this argument; callback events send none.
    this.report(ModuleInfo(moduleName, moduleVersion), "", info)
}

/**
 * 上报事件
 * 事件参数为纯 CallbackEventInfo
 * @param moduleName String
 * @param moduleVersion String
 * @param info CallbackEventInfo
 */
fun XKitReporter.reportCallbackEvent(moduleName: String, moduleVersion: String, info: CallbackEventInfo) {
    this.report(ModuleInfo(moduleName, moduleVersion), "", info)
}

/**
 * 上报初始化事件
 * @param moduleName String 模块名
 * @param moduleVersion String 模块版本号
 */
fun XKitReporter.reportInit(moduleName: String, moduleVersion: String) {
    // Picks the overload taking a ModuleInfo, so this does not call itself.
    this.reportInit(ModuleInfo(moduleName, moduleVersion))
}

/**
 * 上报 PV 事件
 * @param moduleName String 模块名
 * @param moduleVersion String 模块版本号
 * @param info PVInfo 事件详情
 */
fun XKitReporter.reportPV(moduleName: String, moduleVersion: String, info: PVInfo) {
    // A null user is sent as an empty string.
    this.report(ModuleInfo(moduleName, moduleVersion), info.user ?: "", info)
}

/**
 * 上报 UV 事件
 * @param moduleName String 模块名
 * @param moduleVersion String 模块版本号
 * @param info UVInfo 事件详情
 */
fun XKitReporter.reportUV(moduleName: String, moduleVersion: String, info: UVInfo) {
    this.report(ModuleInfo(moduleName, moduleVersion), info.user ?: "", info)
}
