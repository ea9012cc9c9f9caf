/*
 * Reads the IM and RTC SDK version strings by reflection and exposes them as event properties
 * under "imVersion" and "nertcVersion". Each lookup returns an empty string when the SDK class,
 * method or field cannot be found, or when the call throws.
 */
package com.netease.yunxin.kit.corekit.report

object SDKVersionsProvider : EventPropertyProvider {

    private const val IMClassName = "com.netease.nimlib.sdk.NIMClient"
    private const val IMMethodName = "getSDKVersion"

    private const val RTCClassName = "com.netease.lava.nertc.sdk.NERtc"
    private const val RTCMethodName = "version"
    private const val RTCFieldName = "versionName"

    /**
     * Built once, on the first provideProperties call, so an SDK that is not loadable at that
     * moment keeps an empty version for the object's lifetime.
     */
    private val sdkVersions by lazy {
        mapOf("imVersion" to getIMVersion(), "nertcVersion" to getRTCVersion())
    }

    fun getIMVersion(): String {
        var version = ""
        try {
            val method = Class.forName(IMClassName).getDeclaredMethod(IMMethodName)
            val result = method.invoke(null)
            result?.let {
                version = it.toString()
            }
        } catch (ignored: Exception) {
        }
        return version
    }

    fun getRTCVersion(): String {
        var version = ""
        try {
            val method = Class.forName(RTCClassName).getDeclaredMethod(RTCMethodName)
            val result = method.invoke(null)
            // The static call returns an object that holds the version, so its versionName field
            // is read here; a null result throws and yields an empty string.
            val resultClazz = result.javaClass
            val versionField = resultClazz.getDeclaredField(RTCFieldName)
            versionField.get(result)?.let {
                version = it.toString()
            }
        } catch (ignored: Exception) {
        }
        return version
    }

    override fun provideProperties(): Map<String, Any> {
        return sdkVersions
    }
}
