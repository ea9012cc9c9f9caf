/*
 * Reads XKitDeviceId.value once, on first access, and reuses that value afterwards.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.netease.yunxin.kit.corekit.XKitDeviceId

internal object DeviceId {

    val value by lazy {
        XKitDeviceId.value
    }
}
