/*
 * Fetches a reporting strategy from a config endpoint once per instance and uses it to gate events
 * by appKey, priority and component. Until a fetch succeeds, the strategy stays at the default,
 * which its declaration marks as disabling all reports. While that default holds,
 * shouldReportEvent returns false at its first check, so callers should await ensureStrategyReady
 * before relying on its answers.
 */
package com.netease.yunxin.kit.corekit.report

import com.google.gson.Gson
import com.netease.yunxin.kit.alog.ALog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The reporting strategy on the server side, which controls which events,
 * components, and components with a specific appKey need to be reported.
 */
internal class ReportStrategy(val appKey: String) {

  companion object {

    private const val MAX_RETRY = 3

    // Online environment URL
    private const val ONLINE_URL = "https://config.example/report_conf"

    // Test environment URL
    private const val TEST_URL = "https://config-qa.example/report_conf"

    // Default strategy (disable all reports)
    private val DEFAULT = Strategy(false)
  }

  private val initialized = AtomicBoolean(false)

  /**
   * Strategy data obtained from remote or default strategy.
   */
  var strategy: Strategy = DEFAULT

  suspend fun ensureStrategyReady() {
    // Only the first caller fetches; later or concurrent calls return at once, even while that
    // fetch is still running or after it has failed.
    if (!initialized.compareAndSet(false, true)) {
      return
    }
    val requestBuilder = Request.Builder().url(ReportServer.url(ONLINE_URL)).get()
    requestBuilder.header("appKey", appKey)
    requestBuilder.header("platform", "Android")
    val request = requestBuilder.build()
    val client = OkHttpClient.Builder().build()
    // With three attempts, the waits are 2000 ms after the first failure and 4000 ms after the
    // second, with no wait after the last.
    for (i in 1..MAX_RETRY) {
      // Network or JSON errors become null here, so they count as a failed attempt, just like a
      // non-200 code or an empty body.
      val responseStrategy = runCatching {
        withContext(Dispatchers.IO) {
          val response = client.newCall(request).execute()
          val data = response.body?.string()
          ALog.d("XKitReporter", "Get report strategy: appKey=$appKey, code=${response.code}, data=$data")
          if (response.code != 200 || data.isNullOrEmpty()) {
            null
          } else {
            Gson().fromJson(data, Strategy::class.java)
          }
        }
      }.getOrNull()
      if (responseStrategy != null) {
        strategy = responseStrategy
        break
      }
      if (i < MAX_RETRY) {
        delay(2000L * i)
      }
    }
    ALog.d("XKitReporter", "Use report strategy: appKey=$appKey, strategy=$strategy")
  }

  /**
   * Check whether a component needs to be reported.
   */
  fun shouldReportEvent(appKey: String, component: String, priority: EventPriority): Boolean {
    // Read the field once so that every check uses the same strategy, even if ensureStrategyReady
    // replaces it meanwhile.
    val strategy = this.strategy
    if (!strategy.enabled) {
      return false
    }
    // The appKey given must match the one this instance fetched its strategy for.
    if (this.appKey != appKey) {
      return false
    }
    if (!((priority == EventPriority.LOW && strategy.lowPriorityEnabled) ||
      (priority == EventPriority.NORMAL && strategy.normalPriorityEnabled) ||
      (priority == EventPriority.HIGH && strategy.highPriorityEnabled))
    ) {
      return false
    }
    // The blacklist is checked before the whitelist, so a component on both lists is rejected.
    if (strategy.inBlacklist(component)) {
      return false
    }

    return strategy.inWhitelist(component)
  }
}
