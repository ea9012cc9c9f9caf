/*
 * Collects usage events from registered modules and sends them in batches over HTTP. Registering a
 * module records it by name. It then either queues a module-init event or, until init has run and
 * an app key is known, parks the module's info in a pending list that init or setDefaultKey
 * flushes later. Every event goes through reportEvent, which adds it to a bounded, mutex-guarded
 * cache and starts a background loop, only once, that drains the cache every five seconds while
 * the network is connected. Module-init events are posted as one list to one endpoint. User events
 * are grouped by app key, filtered by a per-key ReportStrategy, and posted to another endpoint
 * with retries chosen from their priorities.
 */
package com.netease.yunxin.kit.corekit.report

import android.annotation.SuppressLint
import android.text.TextUtils
import com.google.gson.Gson
import com.netease.yunxin.kit.alog.ALog
import com.netease.yunxin.kit.common.utils.NetworkUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object XKitReporter {

    private const val HEADER_VALUE_SDK_TYPE = "NEXKitStatistics"
    private const val HEADER_VALUE_CONTENT_TYPE = "application/json;charset=utf-8"
    private const val HEADER_VALUE_REPORTER_VERSION = "2.0.0"
    /**
     * Milliseconds the sending loop waits before each drain of the cache, so 5000 ms.
     */
    private const val EVENT_REPORT_INTERVAL = 5 * 1000L
    /**
     * Upper bound on eventsCache. Once it is reached, a new event can only replace a
     * lower-priority one.
     */
    private const val MAX_EVENT_CACHE_SIZE = 100
    private const val LOW_PRIORITY_RETRY = 0
    private const val NORMAL_PRIORITY_RETRY = 2
    private const val HIGH_PRIORITY_RETRY = 5
    private val gson by lazy { Gson() }
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().build()
    }
    private val mediaJson = HEADER_VALUE_CONTENT_TYPE.toMediaType()
    private var defaultAppKey: String = ""
    private var hasInit: Boolean = false
    private var debug: Boolean = false
    private var cacheCount: Int = 10
    /**
     * Module infos registered with report enabled before init ran or before any app key was known.
     * They are turned into init events and cleared by reportModuleCache.
     */
    private val moduleReportCache = mutableListOf<ModuleInfo>()
    /**
     * Registered modules keyed by name. A later registration under the same name replaces the
     * earlier entry after logging an error.
     */
    private val moduleCache = mutableMapOf<String, Module>()
    /**
     * Built on the first send, then reused for every payload. A key supplied by a later provider
     * overwrites the same key from an earlier one.
     */
    private val commonProperties: Map<String, Any> by lazy {
        mutableMapOf<String, Any>().apply {
            putAll(SDKVersionsProvider.provideProperties())
            putAll(ApplicationInfoProvider.provideProperties())
            putAll(DeviceInfoProvider.provideProperties())
        }
    }
    /**
     * Flips to true on the first reportEvent, so only one sending loop is ever started.
     */
    private val reportTaskScheduled = AtomicBoolean(false)
    private val eventsLock = Mutex()
    /**
     * Guarded by eventsLock. Events are added and drained only inside withLock.
     */
    private val eventsCache = ArrayList<Event>()
    /**
     * One ReportStrategy per app key, created the first time that key has events to send.
     */
    private val strategies = ConcurrentHashMap<String, ReportStrategy>()

    class Config(val appKey: String, val cacheCount: Int = 10, val debug: Boolean = false) {
        override fun toString(): String {
            return "Config(appKey=$appKey, cacheCount=$cacheCount, debug=$debug)"
        }

        class Builder {

            private var debug = false
            private var appKey: String = ""
            private var cacheCount: Int = 10
            private var nertcVersion: String = ""
            private var imVersion: String = ""

            fun appKey(key: String): Builder {
                this.appKey = key
                return this
            }

            fun debug(debug: Boolean): Builder {
                this.debug = debug
                return this
            }

            fun cacheCount(cacheCount: Int): Builder {
                this.cacheCount = cacheCount
                return this
            }

            fun nertcVersion(version: String): Builder {
                this.nertcVersion = version
                return this
            }

            fun imVersion(version: String): Builder {
                this.imVersion = version
                return this
            }

            fun build(): Config {
                return Config(
                    appKey = appKey,
                    cacheCount = cacheCount,
                    debug = debug
                )
            }
        }
    }

    @JvmStatic
    fun init(config: Config) {
        // Applies the config values first, so init sees the configured default key when it flushes
        // pending modules.
        config(config).init()
    }

    private fun logWithDebug(msg: String) {
        if (debug.not()) {
            return
        }
        ALog.d("XKitReporter", msg)
    }

    private fun config(config: Config): XKitReporter {
        defaultAppKey = config.appKey
        cacheCount = config.cacheCount
        debug = config.debug
        logWithDebug(
            "Init config: defaultAppKey=$defaultAppKey, cacheCount=$cacheCount, debug=$debug."
        )
        return this
    }

    @JvmStatic
    fun setDefaultKey(appKey: String) {
        logWithDebug("setDefaultKey")
        defaultAppKey = appKey
        // Pending modules are flushed only if the new key is non-empty, and no hasInit check is
        // made here.
        reportModuleCache()
    }

    @JvmStatic
    fun init() {
        // Sets the flag and flushes modules cached before init when a default key is already
        // known; otherwise that happens in setDefaultKey.
        if (hasInit) {
            return
        }
        hasInit = true
        logWithDebug("init true")
        reportModuleCache()
    }

    class Module(val moduleInfo: ModuleInfo)

    @JvmStatic
    fun module(moduleName: String): Module? {
        /**
         * Returns null for a name that was never registered.
         */
        return moduleCache[moduleName]
    }

    @JvmStatic
    fun registerModule(
        moduleName: String,
        moduleVersion: String,
        report: Boolean = true
    ): Module {
        return registerModule(moduleName, moduleVersion, null, report)
    }

    @JvmStatic
    fun registerModule(
        moduleName: String,
        moduleVersion: String,
        appKey: String?,
        report: Boolean = true
    ): Module {
        return registerModule(moduleName, moduleVersion, appKey, null, null, report)
    }

    @JvmStatic
    fun registerModule(
        moduleName: String,
        moduleVersion: String,
        appKey: String?,
        report: Boolean = true,
        hasBasicModuleVersion: Boolean = false
    ): Module {
        return registerModule(moduleName, moduleVersion, appKey, report)
    }

    @JvmStatic
    fun registerModule(
        moduleName: String,
        moduleVersion: String,
        appKey: String?,
        nertcVersion: String? = null,
        imVersion: String? = null,
        report: Boolean = true
    ): Module {
        // The stored module keeps the appKey exactly as passed, which may be null. The reported
        // copy below uses the resolved key instead.
        val module = Module(ModuleInfo(moduleName, moduleVersion, appKey, nertcVersion, imVersion))
        logWithDebug(
            "register module, moduleName is $moduleName, moduleVersion is $moduleVersion, " +
                "report is $report."
        )
        moduleCache[moduleName]?.let {
            ALog.e(
                "XKitReporter",
                "module$$moduleName had been registered by $it will be replace by $module."
            )
        }
        moduleCache[moduleName] = module
        if (report) {
            // TextUtils.isEmpty treats null and an empty string alike, so either falls back to
            // defaultAppKey as it is at this moment.
            val key = if (TextUtils.isEmpty(appKey)) {
                defaultAppKey
            } else {
                appKey
            }
            val moduleInfo = ModuleInfo(moduleName, moduleVersion, key, nertcVersion, imVersion)
            // Sends right away only when init has run and a key exists; otherwise the info waits
            // in moduleReportCache.
            if (hasInit && !key.isNullOrEmpty()) {
                reportEvent(ModuleInitEvent(key, moduleInfo))
            } else {
                moduleReportCache.add(moduleInfo)
            }
        }
        return module
    }

    fun report(moduleName: String, eventId: String?, event: Event) {
        // If no module is registered under moduleName, the event is silently ignored.
        val module = module(moduleName)
        if (module != null) {
            report(module.moduleInfo, eventId, event)
        }
    }

    fun report(module: ModuleInfo, userId: String?, rawEvent: Event) {
        // A null userId becomes an empty string.
        reportEvent(ModuleUserEvent(module, userId ?: "", rawEvent))
    }

    @JvmStatic
    fun report(
        moduleInfo: ModuleInfo,
        reportType: String,
        info: HashMap<String, Any> = hashMapOf()
    ) {
        // Wraps the arguments in an anonymous Event with NORMAL priority and reportType as its id.
        report(
            moduleInfo,
            null,
            object : Event {

                override val priority: EventPriority
                    get() {
                        return EventPriority.NORMAL
                    }

                override val eventId: String
                    get() {
                        return reportType
                    }

                override fun toMap(): Map<String, Any> {
                    // Returns the caller's map itself, so changes the caller makes before the
                    // event is serialized appear in the payload.
                    return info
                }
            }
        )
    }

    private fun reportEvent(event: Event) {
        // addNewEvent only launches a coroutine, so the event may reach the cache after this
        // returns. Events reported back to back are not guaranteed to keep their order.
        addNewEvent(event)
        scheduleReportEventsTask()
    }

    private fun addNewEvent(event: Event) {
        CoroutineScope(Dispatchers.IO).launch {
            if (debug) {
                logWithDebug("add new event: ${event.eventId}-${gson.toJson(event.toMap())}")
            }
            eventsLock.withLock {
                // With 100 events cached and a new HIGH event, the first cached event comparing
                // lower than HIGH is overwritten in place. If every cached event is HIGH, the new
                // one is dropped.
                if (eventsCache.size >= MAX_EVENT_CACHE_SIZE) {
                    // replace the first cached event with a lower priority, otherwise drop the new one
                    val index = eventsCache.indexOfFirst {
                        val priority = event.priority
                        it.priority < priority
                    }
                    if (index >= 0) {
                        val oldEvent = eventsCache[index]
                        logWithDebug("Full event cache, evict event: ${oldEvent.eventId}-${oldEvent.priority}")
                        eventsCache[index] = event
                    } else {
                        logWithDebug("Full event cache, drop event: ${event.eventId}-${event.priority}")
                    }
                } else {
                    eventsCache.add(event)
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun scheduleReportEventsTask() {
        if (reportTaskScheduled.compareAndSet(false, true)) {
            logWithDebug("schedule report task.")
            CoroutineScope(Dispatchers.IO).launch {
                // The loop never ends. While offline it skips the drain, and events keep
                // accumulating up to the cache bound.
                while (true) {
                    delay(EVENT_REPORT_INTERVAL)
                    if (!NetworkUtils.isConnected()) {
                        continue
                    }
                    val events = mutableListOf<Event>()
                    // Takes a snapshot and clears the cache under the lock. Events added during
                    // sending wait for the next round, and a batch that fails all attempts is not
                    // put back.
                    eventsLock.withLock {
                        events.addAll(eventsCache)
                        eventsCache.clear()
                    }
                    val oldEvents = mutableListOf<Event>()
                    val newEvents = mutableListOf<ModuleUserEvent>()
                    // Events that are neither ModuleInitEvent nor ModuleUserEvent fall through the
                    // when and are discarded.
                    events.forEach { event ->
                        when (event) {
                            is ModuleInitEvent -> {
                                oldEvents.add(event)
                            }

                            is ModuleUserEvent -> {
                                newEvents.add(event)
                            }
                        }
                    }
                    reportEventsToServerOld(oldEvents)
                    // user events are reported per app key; events without a usable key are skipped
                    val eventsByAppKey = newEvents.groupBy { it.appKey ?: defaultAppKey }
                    for ((appKey, appKeyEvents) in eventsByAppKey) {
                        if (appKey.isEmpty()) {
                            continue
                        }
                        reportEventsToServerNew(appKey, appKeyEvents)
                    }
                }
            }
        }
    }

    private suspend fun reportEventsToServerOld(events: List<Event>) {
        if (events.isEmpty()) {
            return
        }
        logWithDebug("report module init events")
        // Each event becomes one flat map of the common properties plus the event's fields. An
        // event field overrides a common property with the same key.
        val data = events.map { event ->
            mutableMapOf<String, Any>().apply {
                putAll(commonProperties)
                putAll(event.toMap())
            }.toMap()
        }
        val body = gson.toJson(data)
        val builder = Request.Builder()
            .url(ReportServer.url("https://reporting.example/statics/report/xkit/action"))
            .post(body.toRequestBody(mediaJson))
            .addHeader("Content-Type", HEADER_VALUE_CONTENT_TYPE)
        // Makes two attempts at most, waiting 2000 ms after the first failure and 4000 ms after
        // the second.
        for (i in 0 until 2) {
            val response = runCatching {
                val response = okHttpClient.newCall(builder.build()).execute()
                // A network exception, an empty body or unparsable JSON all become null through
                // runCatching and count as a failure.
                gson.fromJson(response.body?.string(), NetResponse::class.java)
            }.getOrNull()
            logWithDebug("report module init events result: response=$response")
            if (response?.code == 200) {
                break
            }
            delay((i + 1) * 2000L)
        }
    }

    /**
     * HIGH anywhere wins at once. Otherwise NORMAL gives 2, and only LOW events give 0. For
     * example, [LOW, NORMAL] gives 2, while [NORMAL, HIGH] gives 5.
     */
    private fun determineMaxRetry(events: List<Event>): Int {
        var maxRetry = LOW_PRIORITY_RETRY
        for (event in events) {
            if (event.priority == EventPriority.HIGH) {
                maxRetry = HIGH_PRIORITY_RETRY
                break
            }
            if (event.priority == EventPriority.NORMAL) {
                maxRetry = NORMAL_PRIORITY_RETRY
            }
        }
        return maxRetry
    }

    private suspend fun reportEventsToServerNew(appKey: String, events: List<ModuleUserEvent>) {
        if (events.isEmpty()) {
            return
        }
        val strategy = strategies.getOrPut(appKey) {
            ReportStrategy(appKey)
        }
        // Called before filtering, so shouldReportEvent works from the strategy state this call
        // prepares.
        strategy.ensureStrategyReady()
        val reportEvents = events.filter { event ->
            strategy.shouldReportEvent(appKey, event.moduleInfo.name, event.priority)
        }
        if (reportEvents.isEmpty()) {
            return
        }
        val maxRetry = determineMaxRetry(reportEvents)
        logWithDebug(
            "report module events: ${reportEvents.size} ${reportEvents.joinToString { it.eventId }}"
        )
        // "appKey" is set before the common properties, so a provider key with the same name would
        // overwrite it.
        val common = mutableMapOf<String, Any>().apply {
            this["appKey"] = appKey
            putAll(commonProperties)
        }
        // Groups the events' maps under their ids. Two "a" events and one "b" event give
        // {"a":[m1,m2],"b":[m3]}.
        val eventsById = reportEvents.groupBy { it.eventId }
            .mapValues { (_, value) -> value.map { it.toMap() } }
        val data = mapOf(
            "common" to common,
            "event" to eventsById
        )
        val body = gson.toJson(data)
        val builder = Request.Builder()
            .url(ReportServer.url("https://reporting.example/statics/report/common/form"))
            .post(body.toRequestBody(mediaJson))
            .addHeader("appkey", appKey)
            .addHeader("sdktype", HEADER_VALUE_SDK_TYPE)
            .addHeader("ver", HEADER_VALUE_REPORTER_VERSION)
            .addHeader("Content-Type", HEADER_VALUE_CONTENT_TYPE)
        // one initial attempt plus maxRetry retries
        for (i in 0..maxRetry.coerceAtLeast(0)) {
            // Each attempt rebuilds the request from the same builder and body. The wait grows by
            // 2000 ms per attempt, and it also follows the last failure.
            val response = runCatching {
                val response = okHttpClient.newCall(builder.build()).execute()
                gson.fromJson(response.body?.string(), NetResponse::class.java)
            }.getOrNull()
            logWithDebug("report module event result: $i $response")
            if (response?.code == 200) {
                break
            }
            delay((i + 1) * 2000L)
        }
    }

    @JvmStatic
    internal fun reportInit(moduleInfo: ModuleInfo) {
        // Queues the init event right away under defaultAppKey, even before init has run or while
        // that key is empty.
        reportEvent(ModuleInitEvent(defaultAppKey, moduleInfo))
    }

    private fun reportModuleCache() {
        // Without a default key the pending modules stay cached until setDefaultKey provides one.
        if (defaultAppKey.isEmpty()) {
            return
        }
        if (moduleReportCache.isNotEmpty()) {
            // Each pending event carries defaultAppKey, while its moduleInfo keeps the key
            // resolved at registration.
            moduleReportCache.forEach { moduleInfo ->
                reportEvent(ModuleInitEvent(defaultAppKey, moduleInfo))
            }
            moduleReportCache.clear()
        }
    }

}
