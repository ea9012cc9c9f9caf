/*
 * Exposes SDK-wide room kit operations to Flutter: initialization, log path and upload, device id,
 * versions, language switching and generic method calls. Attaching stores the application context
 * and registers this handler; initialize reads that context, so it needs the plugin to be attached
 * first. Most methods call NERoomKit.instance directly and hand its value back, either returned or
 * through the Pigeon result.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import android.content.Context
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.NERoomKitOptions
import com.netease.yunxin.kit.roomkit.api.NERoomLanguage
import com.netease.yunxin.kit.roomkit.api.model.NEMixPushConfig
import com.netease.yunxin.kit.roomkit.api.model.NEServerConfig
import io.flutter.embedding.engine.plugins.FlutterPlugin

class RoomKitPlatform : Pigeon.RoomKitApi, IPlatform {

    /**
     * Assigned only in onAttachedToEngine; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var applicationContext: Context

    override fun getCurrentLogPath(result: Pigeon.Result<String>) {
        result.success(NERoomKit.instance.getSDKLogPath())
    }

    override fun getDeviceId(): String {
        return NERoomKit.instance.getDeviceId()
    }

    override fun initialize(
        options: Pigeon.InitializeRequest,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // appKey and useAssetServerConfig are force-unwrapped, so a request without them throws
        // NullPointerException before the SDK is called. A missing extras map or mix push config
        // becomes an empty map.
        NERoomKit.instance.initialize(
            applicationContext,
            NERoomKitOptions(
                appKey = options.appKey!!,
                useAssetServerConfig = options.useAssetServerConfig!!,
                serverConfig = NEServerConfig.fromJson(options.serverConfigJson),
                serverUrl = options.serverUrl,
                extras = options.extras ?: mapOf(),
                mixPushConfig = NEMixPushConfig.fromJson(options.mixPushConfigJson ?: mapOf())
            ),
            simpleCallback(result)
        )
    }

    override fun invokeMethod(
        method: String,
        arguments: Map<String?, Any?>?,
        result: Pigeon.Result<Any>
    ) {
        // The cast only changes the key type to String, and whatever the SDK returns, null
        // included, is passed back as is.
        result.success(NERoomKit.instance.invokeMethod(method, arguments as Map<String, Any?>?))
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The context is stored before registering, so a Dart initialize call that arrives right
        // after setUp already finds it.
        this.applicationContext = binding.applicationContext
        Pigeon.RoomKitApi.setUp(binding.binaryMessenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Pigeon.RoomKitApi.setUp(binding.binaryMessenger, null)
    }

    /**
     * The four version strings are copied from the SDK object into the Pigeon message field by
     * field.
     */
    override fun sdkVersions(): Pigeon.SDKVersions {
        val sdkVersions = NERoomKit.instance.getSdkVersions()
        return Pigeon.SDKVersions.Builder()
            .setImVersion(sdkVersions.imVersion)
            .setRtcVersion(sdkVersions.rtcVersion)
            .setWhiteboardVersion(sdkVersions.whiteboardVersion)
            .setRoomKitVersion(sdkVersions.roomKitVersion)
            .build()
    }

    override fun updateApnsToken(data: String, token: String?, result: Pigeon.Result<String>) {
        // Android no need to update apns token
        result.success(null)
    }

    override fun switchLanguage(languageCode: String): Long {
        return switchLanguageByCode(languageCode)
    }

    override fun uploadLog(result: Pigeon.Result<String>) {
        // Only the third callback argument, the url, reaches Dart; the other two are dropped.
        NERoomKit.instance.uploadLog { _, _, url ->
            result.success(url)
        }
    }

    private fun switchLanguageByCode(languageCode: String): Long {
        // Matching is exact: "ja" selects JAPANESE, while "fr", "EN" or "" fall to AUTOMATIC. The
        // SDK's return value is widened to Long for Pigeon.
        return when (languageCode) {
            "en" -> NERoomKit.instance.switchLanguage(NERoomLanguage.ENGLISH)
            "zh" -> NERoomKit.instance.switchLanguage(NERoomLanguage.CHINESE)
            "ja" -> NERoomKit.instance.switchLanguage(NERoomLanguage.JAPANESE)
            else -> NERoomKit.instance.switchLanguage(NERoomLanguage.AUTOMATIC)
        }.toLong()
    }
}
