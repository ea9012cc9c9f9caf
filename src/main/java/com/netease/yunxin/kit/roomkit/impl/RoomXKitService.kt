/*
 * Registers the room kit with the XKit service framework. It reports the app key given at
 * construction, the fixed name "RoomKit", and a version read from the NERoomKit singleton. create
 * returns this same instance, it declares no dependencies, and onMethodCall returns null for any
 * method.
 */
package com.netease.yunxin.kit.roomkit.impl

import android.content.Context

import androidx.annotation.Keep

import com.netease.yunxin.kit.corekit.XKitService
import com.netease.yunxin.kit.corekit.startup.Initializer
import com.netease.yunxin.kit.roomkit.api.NERoomKit

@Keep
internal class RoomXKitService(private val appKey: String) : XKitService {
    private val serviceName = "RoomKit"

    override fun create(context: Context): RoomXKitService {
        return this
    }

    override fun getVersionName(): String {
        // The version is read from the singleton on each call, so it is not cached here.
        return NERoomKit.instance.getSdkVersions().roomKitVersion
    }

    override fun getAppKey(): String {
        return appKey
    }

    override fun getServiceName(): String {
        return serviceName
    }

    override fun dependencies(): List<Class<out Initializer<*>>>? {
        return emptyList()
    }

    override fun onMethodCall(method: String, arguments: Map<String, Any?>?): Any? {
        return null
    }
}
