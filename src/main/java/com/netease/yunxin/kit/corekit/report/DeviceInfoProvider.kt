/*
 * Supplies the device id, model, manufacturer, OS release and a fixed Android platform tag as
 * event properties, built lazily on first request and then cached.
 */
package com.netease.yunxin.kit.corekit.report

import android.os.Build
import com.netease.yunxin.kit.corekit.XKitDeviceId

internal object DeviceInfoProvider : EventPropertyProvider {
    private val deviceInfo by lazy {
        buildMap<String, String> {
            put("deviceId", XKitDeviceId.value)
            put("model", Build.MODEL)
            put("manufacturer", Build.MANUFACTURER)
            put("osVer", Build.VERSION.RELEASE)
            put("platform", "Android")
        }
    }

    override fun provideProperties(): Map<String, Any> {
        return deviceInfo
    }

}
