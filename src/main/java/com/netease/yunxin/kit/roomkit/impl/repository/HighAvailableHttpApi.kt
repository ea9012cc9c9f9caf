/*
 * Sends one HTTP task to a list of alternative hosts and returns the first result that comes back,
 * falling back to the plain path when no host list is available. execute waits on a shared
 * CompletableDeferred under an overall timeout, and launchConcurrentDomainRequest completes it.
 * That method races up to racingLimit hosts in parallel, waits up to switchTimeout, tries the
 * remaining hosts one at a time, and finally tries the default server host. The first completion
 * of the deferred wins, and a successful winner's host becomes the active domain through
 * RepositoryCenter.switchDomain.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.xkitbase.XKitHighAvailableService
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.min
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.HttpUrl.Companion.toHttpUrl

internal class HighAvailableHttpApi<T>(
    private val appKey: String,
    private val path: String,
    val runTask: suspend (String) -> NEResult<T>
) {

    /**
     * Tags every log line of one execution so that overlapping executions can be told apart; the
     * companion counter is shared by all instances whatever T is.
     */
    private val seqId = HighAvailableHttpApi.nextId()

    companion object {
        private const val TAG = "HighAvailableRepository"
        private val ID = AtomicLong()

        private fun nextId(): Long {
            return ID.incrementAndGet()
        }
    }

    // 使用指定域名替换服务地址的 host，并拼接请求路径
    private fun buildUrl(domain: String): String {
        // Keeps the scheme, port and existing path of RepositoryCenter.serverUrl and appends path;
        // toHttpUrl throws if that URL cannot be parsed.
        return RepositoryCenter.serverUrl.toHttpUrl().newBuilder().host(domain).addPathSegments(path).toString()
    }

    private suspend fun launchConcurrentDomainRequest(
        racingLimit: Int,
        switchTimeout: Long,
        domainList: List<String>,
        finalCompleter: CompletableDeferred<Pair<String, NEResult<T>>>
    ) {
        RoomLog.i(
            TAG,
            "[$seqId] schedule concurrent requests: $domainList, $racingLimit, $switchTimeout"
        )
        coroutineScope {
            var nextIndex = 0
            // 剩余并发请求个数，请求失败后自减
            val racingCount = AtomicInteger(min(racingLimit, domainList.size))
            // 并发请求失败事件，由最后一个失败的并发请求触发
            val racingCompleter = CompletableDeferred<Pair<String, NEResult<T>>>()
            // 记录本次并发请求协程，用于在请求成功时显式取消未完成的协程
            val jobs = mutableListOf<Job>()
            // Runs racingLimit times, but nextIndex stops at domainList.size, so extra iterations
            // launch nothing; a limit of zero leaves jobs empty.
            repeat(racingLimit) {
                if (nextIndex < domainList.size) {
                    val domain = domainList[nextIndex]
                    nextIndex += 1
                    val job = launch { // 协程异常在 Result 中表示
                        val result = runCatching { runTask(buildUrl(domain)) }
                        // Only a thrown exception counts as failure here, so any returned
                        // NEResult, even an error code, can win; complete returns false once
                        // another racer has won, so only the first result is kept and logged.
                        if (result.isSuccess && finalCompleter.complete(domain to result.getOrThrow())) {
                            RoomLog.i(TAG, "[$seqId] high available request success: $domain")
                        }
                        result.exceptionOrNull()?.let { e ->
                            RoomLog.e(TAG, "[$seqId] concurrent requests error: $domain, $e")
                            if (racingCount.decrementAndGet() == 0) {
                                racingCompleter.completeExceptionally(e)
                            }
                        }
                    }
                    jobs.add(job)
                }
            }
            if (jobs.isNotEmpty()) {
                // Waits switchTimeout milliseconds for a winner or for all racers to throw; the
                // exceptional racingCompleter becomes a failed Result through runCatching, and
                // both that and a timeout fall through to the serial stage while unfinished racers
                // keep running.
                withTimeoutOrNull(switchTimeout) {
                    runCatching {
                        select<Pair<String, NEResult<T>>> {
                            finalCompleter.onAwait { it }
                            racingCompleter.onAwait { it }
                        }
                    }
                }?.let { result ->
                    if (result.isSuccess) {
                        RoomLog.i(TAG, "[$seqId] concurrent requests success")
                        jobs.forEach { it.cancel() }
                        finalCompleter.complete(result.getOrThrow())
                        return@coroutineScope
                    }
                } ?: run {
                    RoomLog.e(TAG, "[$seqId] concurrent request timeout")
                }
            }
            // A racer may have completed the deferred after the wait ended.
            if (finalCompleter.isCompleted || finalCompleter.isCancelled) {
                // 最终结果已确定，不再进行串行请求
                return@coroutineScope
            }
            // Each remaining host is awaited in full; racers from the first stage can still win
            // meanwhile, which is checked after each attempt.
            while (nextIndex < domainList.size) {
                val domain = domainList[nextIndex]
                nextIndex += 1
                val result = runCatching { runTask(buildUrl(domain)) }
                    .onSuccess {
                        RoomLog.i(TAG, "[$seqId] serial request success: $domain")
                    }
                    .onFailure {
                        RoomLog.e(TAG, "[$seqId] serial request error: $domain, $it")
                    }
                    .getOrNull()
                if (result != null) {
                    jobs.forEach { it.cancel() }
                    finalCompleter.complete(domain to result)
                    return@coroutineScope
                }
                if (finalCompleter.isCompleted || finalCompleter.isCancelled) {
                    return@coroutineScope
                }
            }
            val defaultDomain = RepositoryCenter.defaultServerUrl.toHttpUrl().host
            RoomLog.e(
                TAG,
                "[$seqId] all domain request failed, use default domain: $defaultDomain"
            )
            var continuation = false
            val result = runCatching {
                runTask(buildUrl(defaultDomain))
            }
            if (result.isSuccess) {
                // 请求成功，终止所有运行中的请求
                jobs.forEach { it.cancel() }
                finalCompleter.complete(defaultDomain to result.getOrThrow())
            } else {
                // 仍有未完成的并发请求时继续等待其结果，否则统一更新为失败状态
                jobs.forEach {
                    if (!it.isCompleted) {
                        continuation = true
                    }
                }
                if (!continuation) {
                    finalCompleter.complete(
                        defaultDomain to NEResult(
                            code = 100003
                        )
                    )
                }
            }
        }
    }

    suspend fun execute(): NEResult<T> {
        if (!HighAvailableRepository.isInitialized()) {
            // Without high-availability setup, runTask receives the bare path rather than a full
            // URL.
            return runTask(path)
        }
        val domainInfo = XKitHighAvailableService.getAvailableDomainInfo(appKey).data
        val domainList = domainInfo?.domainList?.map { it.domain } ?: emptyList()
        if (domainList.isEmpty()) {
            RoomLog.e(TAG, "[$seqId] high available domain list is empty")
            return runTask(path)
        }
        val finalCompleter = CompletableDeferred<Pair<String, NEResult<T>>>()
        // totalTimeout is read as a number of seconds.
        val timeout = RetrofitServiceRepositoryImpl.totalTimeout.toDuration(DurationUnit.SECONDS)
        // The launched coroutine is a child of this timeout scope, so reaching the timeout cancels
        // it and every nested request; the block only finishes once that child has returned.
        val finalResult = withTimeoutOrNull(timeout) {
            launch {
                launchConcurrentDomainRequest(
                    domainInfo!!.racingLimit,
                    domainInfo.switchTimeout,
                    domainList,
                    finalCompleter
                )
            }
            finalCompleter.await()
        }
        return if (finalResult != null) {
            // This is the NEResult's own success flag, so a host that returned an error code is
            // handed back without switching to it.
            if (finalResult.second.isSuccess) {
                RepositoryCenter.switchDomain(finalResult.first)
            }
            RoomLog.i(TAG, "[$seqId] high available request end")
            finalResult.second
        } else {
            RoomLog.e(TAG, "[$seqId] high available request timeout")
            // The overall timeout is reported with the same code used when every host, the default
            // one included, has failed.
            NEResult(code = 100003)
        }
    }
}
