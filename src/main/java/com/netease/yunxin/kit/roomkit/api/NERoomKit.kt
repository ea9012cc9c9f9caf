/*
 * Declares the kit's surface: a shared instance, initialization with options and a callback, and
 * getters for the room, auth, Nos and message-channel services, plus log upload, language
 * switching, versions and global listeners.
 */
package com.netease.yunxin.kit.roomkit.api

import android.content.Context
import com.netease.yunxin.kit.roomkit.impl.RoomKitImplWithReporter
import com.netease.yunxin.kit.roomkit.api.service.NEAuthService
import com.netease.yunxin.kit.roomkit.api.service.NEBaseService
import com.netease.yunxin.kit.roomkit.api.service.NEMessageChannelService
import com.netease.yunxin.kit.roomkit.api.service.NENosService
import com.netease.yunxin.kit.roomkit.api.service.NERoomService

/** The rooms kit's entry: initialize it, then take its services. */
interface NERoomKit {

  companion object {
    /**
     * Built by RoomKitImplWithReporter on first access and then shared; the lazy delegate is
     * synchronized by default.
     */
    val instance: NERoomKit by lazy { RoomKitImplWithReporter() }
  }

  fun initialize(context: Context, options: NERoomKitOptions, callback: NECallback<in Unit>)

  fun isInitialized(): Boolean

  fun getSDKLogPath(): String?

  fun switchLanguage(language: NERoomLanguage): Int

  fun getDeviceId(): String

  fun getSdkVersions(): NESDKVersions

  fun getRoomService(): NERoomService

  fun getAuthService(): NEAuthService

  fun getNosService(): NENosService

  fun getMessageChannelService(): NEMessageChannelService

  /**
   * Looks up a service by its class.
   */
  fun <T : NEBaseService> getService(type: Class<T>): T

  fun uploadLog(callback: NECallback<in String>?)

  fun invokeMethod(method: String, params: Map<String, Any?>?): Any?

  fun addGlobalEventListener(listener: NEGlobalEventListener)

  fun removeGlobalEventListener(listener: NEGlobalEventListener)
}
