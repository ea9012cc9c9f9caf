/*
 * Supplies the app's package name, label and version name as event properties, built once and then
 * cached.
 */
package com.netease.yunxin.kit.corekit.report

import com.netease.yunxin.kit.common.utils.XKitUtils

internal object ApplicationInfoProvider : EventPropertyProvider {

    /**
     * Built on first access, once the application context is available. If the initializer throws,
     * nothing is cached and the next access retries.
     */
    private val applicationInfo by lazy {
        val context = XKitUtils.getApplicationContext()
        val packageName = context.packageName
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(packageName, 0)

        buildMap<String, Any> {
            put("packageId", packageName)
            put("appName", context.applicationInfo.loadLabel(packageManager).toString())
            putIfNotNull("appVer", packageInfo.versionName)
        }
    }

    override fun provideProperties(): Map<String, Any> {
        return applicationInfo
    }
}
