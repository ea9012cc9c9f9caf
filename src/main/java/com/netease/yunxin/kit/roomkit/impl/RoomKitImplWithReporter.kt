/*
 * Decorator that wraps an NERoomKit, by default a new RoomKitImpl, and adds event reporting. Only
 * initialize adds behavior: it sets up RoomReporter with the context and the options' app key,
 * then delegates. Every other member forwards its arguments and result to the wrapped kit
 * unchanged, so callers see the same values and callbacks as from the wrapped kit directly.
 */
package com.netease.yunxin.kit.roomkit.impl

import android.content.Context

import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NEGlobalEventListener
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.NERoomKitOptions
import com.netease.yunxin.kit.roomkit.api.NERoomLanguage
import com.netease.yunxin.kit.roomkit.api.NESDKVersions
import com.netease.yunxin.kit.roomkit.api.service.NEAuthService
import com.netease.yunxin.kit.roomkit.api.service.NEBaseService
import com.netease.yunxin.kit.roomkit.api.service.NEMessageChannelService
import com.netease.yunxin.kit.roomkit.api.service.NENosService
import com.netease.yunxin.kit.roomkit.api.service.NERoomService
import com.netease.yunxin.kit.roomkit.impl.utils.RoomReporter

/**
 * Add event reporter for room kit implement.
 * @property roomKit NERoomKit
 */
internal class RoomKitImplWithReporter(
    private val roomKit: NERoomKit = RoomKitImpl()
) : NERoomKit {
    override fun initialize(
        context: Context,
        options: NERoomKitOptions,
        callback: NECallback<in Unit>
    ) {
        // The reporter is set up before the wrapped kit starts initializing, so it is ready
        // whatever the wrapped initialize later reports to the callback; each call to initialize
        // sets it up again.
        RoomReporter.init(context, options.appKey)
        roomKit.initialize(context, options, callback)
    }

    override fun isInitialized(): Boolean {
        return roomKit.isInitialized()
    }

    override fun getSDKLogPath(): String? {
        return roomKit.getSDKLogPath()
    }

    override fun switchLanguage(language: NERoomLanguage): Int {
        return roomKit.switchLanguage(language)
    }

    override fun getDeviceId(): String {
        return roomKit.getDeviceId()
    }

    override fun getRoomService(): NERoomService {
        return roomKit.getRoomService()
    }

    override fun getAuthService(): NEAuthService {
        return roomKit.getAuthService()
    }

    /**
     * The requested class is passed through as-is, so lookup and any failure for an unknown type
     * come from the wrapped kit.
     */
    override fun <T : NEBaseService> getService(type: Class<T>): T {
        return roomKit.getService(type)
    }

    override fun getNosService(): NENosService {
        return roomKit.getNosService()
    }

    override fun getMessageChannelService(): NEMessageChannelService {
        return roomKit.getMessageChannelService()
    }

    /**
     * The callback is forwarded untouched, and a null callback stays null.
     */
    override fun uploadLog(callback: NECallback<in String>?) {
        roomKit.uploadLog(callback)
    }

    /**
     * Dynamic method calls are forwarded by name with their params map; no reporting is added
     * here.
     */
    override fun invokeMethod(method: String, params: Map<String, Any?>?): Any? {
        return roomKit.invokeMethod(method, params)
    }

    /**
     * Listener registration and removal go straight to the wrapped kit, so the same listener
     * instance must be passed to both.
     */
    override fun addGlobalEventListener(listener: NEGlobalEventListener) {
        roomKit.addGlobalEventListener(listener)
    }

    override fun removeGlobalEventListener(listener: NEGlobalEventListener) {
        roomKit.removeGlobalEventListener(listener)
    }

    override fun getSdkVersions(): NESDKVersions {
        return roomKit.getSdkVersions()
    }
}
