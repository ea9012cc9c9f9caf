/*
 * Implements the room kit entry point. It keeps a fixed map of service implementations and tracks
 * initialization in an atomic three-value state. It also registers itself as the process-wide
 * SDKContext when it is constructed. initialize claims the initializing state, then on a coroutine
 * resolves the app key and server configuration, from explicit options, a fetched remote config,
 * an extras URL or a bundled asset. It then hands off to IM repository initialization, and only
 * that callback's success stores options, notifies initialize-aware services and sets the success
 * state. Localized contexts and the Accept-Language value follow the user's chosen language, or
 * else the device locale.
 */
package com.netease.yunxin.kit.roomkit.impl

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import android.util.Log
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.common.utils.toIntOrDefault
import com.netease.yunxin.kit.common.utils.XKitUtils
import com.netease.yunxin.kit.corekit.report.EventPriority
import com.netease.yunxin.kit.corekit.report.ModuleInfo
import com.netease.yunxin.kit.corekit.report.RawEvent
import com.netease.yunxin.kit.corekit.report.XKitReporter
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NECallback2
import com.netease.yunxin.kit.roomkit.api.NEGlobalEventListener
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.NERoomKitOptions
import com.netease.yunxin.kit.roomkit.api.NERoomLanguage
import com.netease.yunxin.kit.roomkit.api.NESDKVersions
import com.netease.yunxin.kit.roomkit.api.model.NEServerConfig
import com.netease.yunxin.kit.roomkit.api.service.NEAuthService
import com.netease.yunxin.kit.roomkit.api.service.NEBaseService
import com.netease.yunxin.kit.roomkit.api.service.NEMessageChannelService
import com.netease.yunxin.kit.roomkit.api.service.NENosService
import com.netease.yunxin.kit.roomkit.api.service.NERoomService
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.successWith
import com.netease.yunxin.kit.roomkit.impl.im.IMRepository
import com.netease.yunxin.kit.roomkit.impl.repository.DeviceId
import com.netease.yunxin.kit.roomkit.impl.repository.InitRepository
import com.netease.yunxin.kit.roomkit.impl.repository.RepositoryCenter
import com.netease.yunxin.kit.roomkit.impl.repository.ServerConfig
import com.netease.yunxin.kit.roomkit.impl.rtc.RTCRepository
import com.netease.yunxin.kit.roomkit.impl.rtc.RtcUtils
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.utils.RoomReporter
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.measureTimedValue

internal class RoomKitImpl :
  CoroutineRunner(), NERoomKit,
  SDKContext {

  /**
   * Assigned only in the IM success callback, so reading it before the first successful initialize
   * throws; getFramework guards for that.
   */
  override lateinit var options: NERoomKitOptions
  override lateinit var context: Context

  /**
   * Elapsed-realtime at the start of the latest initialize call; used only to log how long a
   * successful initialization took.
   */
  private var initializeStartTimestamp = 0L

  /**
   * Holds one of the companion's STATE_ constants; every transition uses compareAndSet, so of two
   * racing callers only one wins.
   */
  private val state = AtomicInteger(STATE_INITIAL)

  /**
   * Counts successful initializations: zero means none yet, which initialize reads to decide
   * whether a logged-in re-init is rejected.
   */
  private val initializeIndex = AtomicInteger(0)

  /**
   * Set by switchLanguage; null or AUTOMATIC means the device locale decides.
   */
  private var userSetLanguage: NERoomLanguage? = null

  private val acceptLocale: Locale
    get() {
      var rtcLanguage = userSetLanguage
      // If no enum entry's locale has the device's language code, ENGLISH is used; for example, a
      // device language matching no entry resolves to ENGLISH's locale.
      if (rtcLanguage == null || rtcLanguage == NERoomLanguage.AUTOMATIC) {
        val languageCode = Locale.getDefault().language
        rtcLanguage = NERoomLanguage.values().find {
          languageCode == it.locale.language
        } ?: NERoomLanguage.ENGLISH
      }
      return rtcLanguage.locale
    }

  override val authorizationProvider: AuthorizationProvider =
    RoomKitAuthorizationProvider(this)

  /**
   * Built once at construction; three services share the same authorization provider, and
   * getService looks up by the exact interface class used as key.
   */
  private val serviceRegistry: Map<Class<out NEBaseService>, Any> =
    mapOf(
      NEAuthService::class.java to AuthServiceImpl(authorizationProvider),
      NERoomService::class.java to RoomServiceImpl(authorizationProvider),
      NEMessageChannelService::class.java to MessageChannelServiceImpl(authorizationProvider),
      NENosService::class.java to NosServiceImpl()
    )

  /**
   * Runs at construction, so the most recently built instance becomes SDKContext.current.
   */
  init {
    SDKContext.current = this
  }

  @get:JvmName("lazySdkVersions")
  private val sdkVersions by lazy {
    // Computed on first access and cached; the IM and RTC versions are read from their
    // repositories at that moment.
    NESDKVersions(IMRepository.version, RTCRepository.version, "3.9.6", VERSION_NAME)
  }

  override fun getSdkVersions(): NESDKVersions = sdkVersions

  override fun getDeviceId(): String = DeviceId.value

  /**
   * The cast holds because the registry maps NEAuthService to an AuthServiceImpl.
   */
  override val currentUserAuthorization: UserAuthorization
    get() = (getAuthService() as AuthServiceImpl).getCurrentUserAuthorization()

  override val currentUserId
    get() = currentUserAuthorization.user

  @SuppressLint("AppBundleLocaleChanges")
  override fun getLocalizationContext(): Context {
    // Works on a copy so the application's own resources configuration is left unchanged; only the
    // returned context uses acceptLocale.
    val configuration = Configuration(context.resources.configuration)
    configuration.setLocale(acceptLocale)
    return context.createConfigurationContext(configuration)
  }

  override fun getAcceptLanguage(): String {
    val pkgName = context.packageName
    return acceptLocale.toLanguageTag()
  }

  override fun getSDKLogPath(): String? {
    // Returns null until initialization has succeeded, including while it is still in progress.
    return if (isInitialized()) {
      RoomLog.getSDKLogPath(context)
    } else {
      null
    }
  }

  override fun getFramework(): String? {
    // The lateinit check avoids an exception before the first successful initialize.
    return if (::options.isInitialized) options.extras["framework"] as String? else null
  }

  override fun getAuthService(): NEAuthService {
    return getService(NEAuthService::class.java)
  }

  override fun getRoomService(): NERoomService {
    return getService(NERoomService::class.java)
  }

  override fun getMessageChannelService(): NEMessageChannelService {
    return getService(NEMessageChannelService::class.java)
  }

  override fun getNosService(): NENosService {
    return getService(NENosService::class.java)
  }

  /**
   * Only the four interface classes registered above are keys; lookup is by exact class, not by
   * subtype.
   */
  override fun <T : NEBaseService> getService(type: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    return serviceRegistry[type] as T
  }

  override val globalEventListeners = ListenerRegistry<NEGlobalEventListener>()

  override fun addGlobalEventListener(listener: NEGlobalEventListener) {
    globalEventListeners.addListener(listener)
  }

  override fun removeGlobalEventListener(listener: NEGlobalEventListener) {
    globalEventListeners.removeListener(listener)
  }

  override fun initialize(
    context: Context,
    options: NERoomKitOptions,
    callback: NECallback<in Unit>
  ) {
    val index = initializeIndex.get()
    initializeStartTimestamp = SystemClock.elapsedRealtime()
    XKitUtils.init(context.applicationContext)
    RoomLog.i(TAG, "initialize: state=${state.get()}, index=$index")
    // After at least one success, re-initializing while logged in is refused without touching the
    // state.
    if (index > 0 && getAuthService().isLoggedIn) {
      callback.onResult(-1, "Illegal state: SDK has logged in", Unit)
    } else if (state.compareAndSet(STATE_INITIAL, STATE_INITIALIZING) ||
      state.compareAndSet(STATE_SUCCESS, STATE_INITIALIZING)
    ) {
      // Reached only by moving the state from initial or success to initializing; a call made
      // while initializing falls to the last branch.
      this.context = context.applicationContext
      ContextRegistry.context = this.context
      launch {
        val appKey: String
        val serviceServer: String?
        var serverConfig: NEServerConfig?

        val fetchRemote: Boolean
        // Order of precedence: explicit serverConfig; otherwise, when not in asset mode, serverUrl
        // (remote fetch) or the extras serverUrl (no fetch); otherwise the bundled asset file.
        if (options.serverConfig != null) {
          appKey = options.appKey
          serverConfig = options.serverConfig
          serviceServer = serverConfig?.roomKitServerConfig?.roomServer
          fetchRemote = false
        } else {
          serverConfig = null
          if (!options.useAssetServerConfig) {
            appKey = options.appKey
            if (!options.serverUrl.isNullOrEmpty()) {
              serviceServer = options.serverUrl
              fetchRemote = true
            } else {
              serviceServer = options.extras["serverUrl"] as? String
              fetchRemote = false
            }
          } else {
            appKey = options.appKey
            val configJson = context.readAssetsFileAsString("xkit_server.config")
            serverConfig = NEServerConfig.fromJson(configJson)
            serviceServer = serverConfig?.roomKitServerConfig?.roomServer
            fetchRemote = false
          }
        }

        val versions = sdkVersions
        RoomLog.i(TAG, "sdk info: versions=$versions, server=$serviceServer")
        // Chosen before the remote fetch so that the InitRepository request goes to the selected
        // server.
        RepositoryCenter.serverConfig = ServerConfig.selectServer(appKey, serviceServer)
        // Fetched only for a non-empty serverUrl with a non-empty app key; on failure the error is
        // logged, serverConfig becomes null and initialization still continues.
        if (fetchRemote && appKey.isNotEmpty()) {
          val runCatching = runCatching {
            val repository = RepositoryCenter.ofRepo<InitRepository>(
              InitRepository::class.java,
              ValuedAuthorizationProvider(options.appKey)
            )
            val result = repository.fetchSkuEnv()
            RoomLog.i(TAG, "fetch remote server config, result=$result")
            result
          }
          runCatching.onFailure {
            RoomLog.i(TAG, "fetch remote server config error, exception=$it")
          }
          serverConfig = runCatching.getOrNull()?.data
        }
        // Exceptions thrown synchronously here return the state to initial and report -1; the
        // compareAndSet skips the callback if the IM callback has already changed the state.
        try {
          initializeWithServerConfig(serverConfig, options, callback)
        } catch (throwable: Throwable) {
          if (state.compareAndSet(STATE_INITIALIZING, STATE_INITIAL)) {
            RoomLog.e(TAG, "initialize failure: ${Log.getStackTraceString(throwable)}")
            callback.onResult(-1, throwable.message, Unit)
          }
        }
      }
    } else {
      // The state was initializing, so neither compareAndSet succeeded.
      callback.onResult(-1, "SDK is initializing", Unit)
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun invokeMethod(method: String, params: Map<String, Any?>?): Any? {
    // Only "reportEvent" is handled: false when reporting is disabled or component, version or
    // eventId is missing; true after reporting; null for any other method.
    when (method) {
      "reportEvent" -> {
        if (!RoomReporter.isReportEnabled()) return false
        val component = params?.get("component") as? String ?: return false
        val version = params?.get("version") as? String ?: return false
        val eventId = params?.get("eventId") as? String ?: return false
        val appKey = params?.get("appKey") as? String
        val framework = params?.get("framework") as? String
        val channel = params?.get("channel") as? String
        val userId = params?.get("userId") as? String
        // Matched against EventPriority ordinals; a missing value or one matching no ordinal
        // becomes LOW.
        val priority = params?.get("priority") as? Int
        val eventData = params?.get("eventData") as? Map<String, Any>
        XKitReporter.report(
          module = ModuleInfo(
            name = component,
            version = version,
            appKey = appKey,
            framework = framework,
            channel = channel
          ),
          userId = userId,
          rawEvent = RawEvent(
            eventId = eventId,
            priority = EventPriority.values().find { priority != null && it.ordinal == priority }
              ?: EventPriority.LOW,
            data = eventData ?: emptyMap()
          )
        )
        return true
      }
      else -> return null
    }
  }

  override fun isInitialized(): Boolean {
    return state.get() == STATE_SUCCESS
  }

  /**
   * Returns the named root asset with each line trimmed and joined with no separator, e.g. lines "
   * {" and " \"a\": 1 }" give "{\"a\": 1 }"; null if the asset is absent or reading throws.
   */
  fun Context.readAssetsFileAsString(name: String): String? {
    val timedValue = measureTimedValue {
      runCatching {
        val assets = assets.list("")
        if (!assets!!.contains(name)) {
          null
        } else {
          this.assets.open(name).use { inputStream ->
            BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { reader ->
              reader.lineSequence().map {
                it.trim()
              }.joinToString("")
            }
          }
        }
      }
    }
    timedValue.value.onFailure {
      RoomLog.e(TAG, "readAssetsFileAsString exception: $name ${it}")
    }
    val config: String? = timedValue.value.getOrNull()
    // Logged with the elapsed time even when the result is null.
    RoomLog.i(TAG, "readAssetsFileAsString success: $name ${timedValue.duration}")
    return config
  }

  /**
   * Expects the state to be initializing; both callbacks compare-and-set from that state, so at
   * most one outcome reaches the caller.
   */
  private fun initializeWithServerConfig(
    serverConfig: NEServerConfig?,
    roomKitOptions: NERoomKitOptions,
    callback: NECallback<in Unit>
  ) {
    val imRepository = RepositoryCenter.ofRepo<IMRepository>(IMRepository::class.java)
    imRepository.initialize(
      context,
      roomKitOptions,
      serverConfig?.imServerConfig,
      object : NECallback2<Unit>() {
        override fun onSuccess(result: Unit?) {
          if (state.compareAndSet(STATE_INITIALIZING, STATE_SUCCESS)) {
            RoomLog.i(
              TAG,
              "initialize success, elapsed=${SystemClock.elapsedRealtime() - initializeStartTimestamp}ms"
            )
            // Stores the resolved serverConfig (explicit, asset or fetched) with a new extras
            // HashMap, so later changes to the caller's map do not reach the stored options.
            options = roomKitOptions.copy(
              serverConfig = serverConfig,
              extras = HashMap(roomKitOptions.extras)
            )
            // getAndIncrement returns the old count, so isFirst is true only on the first
            // successful initialization.
            val isFirst = initializeIndex.getAndIncrement() == 0
            for (entry in serviceRegistry.entries) {
              (entry.value as? InitializeAwareService)?.onInitializeComplete(isFirst)
            }
            val rtcLogLevel = roomKitOptions.extras["rtcLogLevel"]
            // The rtcLogLevel extra is turned into text and then an integer, with -1 as the
            // default.
            RtcUtils.logLevel = rtcLogLevel?.toString().toIntOrDefault(-1)
            // Reporting is turned off only when the noReport extra equals the string "1".
            RoomReporter.setReportEnabled(roomKitOptions.extras["noReport"] != "1")
            callback.successWith(Unit)
          }
        }

        override fun onError(code: Int, msg: String?) {
          // Returning to initial lets a later initialize call try again.
          if (state.compareAndSet(STATE_INITIALIZING, STATE_INITIAL)) {
            RoomLog.e(TAG, "initialize failure: $code $msg")
            callback.onResult(code, msg, Unit)
          }
        }
      }
    )
  }

  /**
   * Affects only later reads of acceptLocale; it always returns 0.
   */
  override fun switchLanguage(language: NERoomLanguage): Int {
    RoomLog.i(TAG, "switch language: language=$language")
    userSetLanguage = language
    return 0
  }

  /**
   * The checks below only log; the upload is launched in every case.
   */
  override fun uploadLog(callback: NECallback<in String>?) {
    if (!isInitialized()) {
      RoomLog.e(TAG, "upload log failed,please init SDK first")
    }
    if (!getAuthService().isLoggedIn) {
      RoomLog.e(TAG, "upload log failed,please login first")
    }
    launch {
      RepositoryCenter.ofRepo<IMRepository>(IMRepository::class.java).uploadLogs(callback)
    }
  }

  companion object {
    const val TAG = "RoomKit"

    private const val VERSION_NAME = "1.33.0"

    /**
     * initial → initializing → success, and initializing → initial on failure; initialize may also
     * move success back to initializing.
     */
    private const val STATE_INITIAL = 0
    private const val STATE_INITIALIZING = 1
    private const val STATE_SUCCESS = 2
  }
}
