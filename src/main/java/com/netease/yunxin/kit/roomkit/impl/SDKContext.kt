/*
 * Declares the SDK-wide state that internal code reads through the single shared
 * SDKContext.current. This state covers setup status, options, Android contexts, the signed-in
 * user's identity and credentials, the authorization provider and the global event listeners.
 */
package com.netease.yunxin.kit.roomkit.impl

import android.content.Context
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.roomkit.api.NEGlobalEventListener
import com.netease.yunxin.kit.roomkit.api.NERoomKitOptions
import com.netease.yunxin.kit.roomkit.api.NESDKVersions

internal interface SDKContext {

    companion object {
        /**
         * This is lateinit, so reading it before anything assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var current: SDKContext
    }

    fun isInitialized(): Boolean

    fun getSdkVersions(): NESDKVersions

    fun getFramework(): String?

    val options: NERoomKitOptions

    val context: Context

    fun getLocalizationContext(): Context

    fun getAcceptLanguage(): String

    val currentUserId: String?

    val currentUserAuthorization: UserAuthorization?

    val authorizationProvider: AuthorizationProvider

    val globalEventListeners: ListenerRegistry<NEGlobalEventListener>
}
