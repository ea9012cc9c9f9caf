package com.netease.yunxin.kit.xkitbase.report

import android.content.Context
import android.os.Build
import android.util.Log
import com.netease.yunxin.kit.xkitbase.XKitBaseLoader
import com.google.gson.Gson

object XKitReportService {
    private const val TAG = "ReportService"
    private var inited = false
    /**
     * Built on first use, so a service that never reports or sets properties never creates it.
     */
    internal val gson by lazy { Gson() }

    /**
     * 初始化上报服务
     *
     * 自动收集 App 信息和 SDK 版本，设置为通用属性
     *
     * @param context Android Context
     * @return 服务实例
     */
    fun init(context: Context): XKitReportService {
        // inited is set before collecting, so if collection throws (for example getPackageInfo
        // failing), later init calls skip collection and do nothing. If the library is not loaded
        // yet, the collected properties are also dropped and are not collected again.
        if (!inited) {
            inited = true
            NetworkTypeProvider.context = context.applicationContext
            setCommonProperties(collectStaticCommonProperties(context))
        }
        return this
    }

    /**
     * 设置通用属性
     *
     * 设置后，所有事件都会自动携带这些通用属性
     *
     * @param properties 属性 MAP
     * @return 服务实例
     */
    fun setCommonProperties(properties: Map<String, Any>): XKitReportService {
        // Without the loaded library the native call would throw, so the properties are silently
        // ignored and the chain still returns this.
        if (XKitBaseLoader.isLoaded()) {
            // Any failure, including in gson.toJson, is swallowed and the caller gets no signal.
            runCatching {
                val json = gson.toJson(properties)
                nativeSetCommonProperties(json)
            }
        }
        return this
    }

    /**
     * 设置单个通用属性
     *
     * @param key 属性键
     * @param value 属性值
     * @return 服务实例
     */
    fun setCommonProperty(key: String, value: Any): XKitReportService {
        return setCommonProperties(mapOf(key to value))
    }

    /**
     * 注册模块
     *
     * @param moduleName 模块名称（必填）
     * @param moduleVersion 模块版本（必填）
     * @param moduleAppKey 模块AppKey（必填）
     * @param extraInfo1 预留字段1（选填）
     * @param extraInfo2 预留字段2（选填）
     * @param enabled 是否启用该模块（默认true）
     * @return 是否注册成功
     */
    fun registerModule(
        moduleName: String,
        moduleVersion: String,
        moduleAppKey: String,
        extraInfo1: String? = null,
        extraInfo2: String? = null,
        enabled: Boolean = true
    ): Boolean {
        // The result is false in three cases: the library is not loaded, the native call returns
        // false, or anything inside runCatching throws.
        return if (XKitBaseLoader.isLoaded()) {
            runCatching {
                val result = nativeRegisterModule(
                    moduleName, moduleVersion, moduleAppKey,
                    extraInfo1, extraInfo2, enabled
                )
                Log.i(TAG, "registerModule result: $result")
                result
            }.onFailure {
                Log.e(TAG, "registerModule failed: ${it.message}")
            }.getOrDefault(false)
        } else {
            Log.e(TAG, "registerModule failed: library not loaded")
            false
        }
    }

    /**
     * 上报事件
     *
     * @param moduleName 模块名称
     * @param moduleVersion 模块版本（可选）
     * @param event 事件对象
     * @return 是否上报成功
     */
    fun reportEvent(
        moduleName: String,
        moduleVersion: String? = null,
        event: Event
    ): Boolean {
        return if (XKitBaseLoader.isLoaded()) {
            // gson.toJson runs inside runCatching, so a failure to process the event map also yields
            // false instead of throwing.
            runCatching {
                val result = nativeReportEvent(
                    moduleName,
                    moduleVersion,
                    event.eventId,
                    event.priority.value,
                    gson.toJson(event.toMap())
                )
                Log.i(TAG, "reportEvent result: $result")
                result
            }.onFailure {
                Log.e(TAG, "reportEvent failed: ${it.message}")
            }.getOrDefault(false)
        } else {
            Log.e(TAG, "reportEvent failed: library not loaded")
            false
        }
    }

    /**
     * 上报事件（包含模块信息）
     *
     * @param moduleName 模块名称
     * @param moduleVersion 模块版本
     * @param moduleAppKey 模块AppKey
     * @param extraInfo1 预留字段1（选填）
     * @param extraInfo2 预留字段2（选填）
     * @param extraInfo3 预留字段3（选填）
     * @param event 事件对象
     * @return 是否上报成功
     */
    fun reportEventWithModuleInfo(
        moduleName: String,
        moduleVersion: String,
        moduleAppKey: String,
        extraInfo1: String? = null,
        extraInfo2: String? = null,
        extraInfo3: String? = null,
        event: Event
    ): Boolean {
        return if (XKitBaseLoader.isLoaded()) {
            runCatching {
                val result = nativeReportEventWithModuleInfo(
                    moduleName, moduleVersion, moduleAppKey,
                    extraInfo1, extraInfo2, extraInfo3,
                    event.eventId,
                    event.priority.value,
                    gson.toJson(event.toMap())
                )
                Log.i(TAG, "reportEventWithModuleInfo result: $result")
                result
            }.onFailure {
                Log.e(TAG, "reportEventWithModuleInfo failed: ${it.message}")
            }.getOrDefault(false)
        } else {
            Log.e(TAG, "reportEventWithModuleInfo failed: library not loaded")
            false
        }
    }

    /**
     * 设置 Debug 日志输出开关
     *
     * @param enable 是否启用 debug 日志
     */
    fun enableDebugLog(enable: Boolean): XKitReportService {
        // This is a no-op until the library is loaded, so calling it earlier does not enable
        // logging.
        if (XKitBaseLoader.isLoaded()) {
            runCatching {
                nativeEnableDebugLog(enable)
            }
        }
        return this
    }

    /**
     * 自动收集静态通用属性
     *
     * 这些属性在整个应用生命周期内不变
     */
    private fun collectStaticCommonProperties(context: Context): Map<String, Any> = buildMap {
        val appContext = context.applicationContext
        val pkg = appContext.packageName
        val pm = appContext.packageManager
        // Flags 0 asks for the basic package info only. This runs outside any runCatching, so
        // failures propagate to init.
        val packageInfo = pm.getPackageInfo(pkg, 0)

        this["packageId"] = pkg
        this["appName"] = appContext.applicationInfo.loadLabel(pm).toString()
        // versionName can be null, so the key is left out rather than stored as null.
        putIfNotNull("appVer", packageInfo.versionName)
        this["model"] = Build.MODEL
        this["manufacturer"] = Build.MANUFACTURER
        this["osVer"] = Build.VERSION.RELEASE
        this["imVersion"] = SDKVersionsProvider.INSTANCE.getIMVersion()
        this["nertcVersion"] = SDKVersionsProvider.INSTANCE.getRTCVersion()
    }

    // Native 方法（JNI）
    private external fun nativeEnableDebugLog(enable: Boolean)
    private external fun nativeRegisterModule(
        moduleName: String, moduleVersion: String, moduleAppKey: String,
        extraInfo1: String?, extraInfo2: String?, enabled: Boolean
    ): Boolean
    private external fun nativeReportEvent(
        moduleName: String, moduleVersion: String?,
        eventId: String, eventPriority: Int, eventInfo: String
    ): Boolean
    private external fun nativeReportEventWithModuleInfo(
        moduleName: String, moduleVersion: String, moduleAppKey: String,
        extraInfo1: String?, extraInfo2: String?, extraInfo3: String?,
        eventId: String, eventPriority: Int, eventInfo: String
    ): Boolean
    private external fun nativeSetCommonProperties(properties: String)
}
