/*
 * Runs suspending work on a coroutine scope and turns its outcome into NEResult values. The
 * callback form of launch runs beforeLaunchAction and the action through executeCatching, which
 * maps thrown exceptions to error codes but rethrows cancellation, then passes code, message and
 * data to the callback. post and postLaunch run work on a main-looper Handler dispatcher after an
 * optional delay. By default every instance shares one lazy global scope with a supervisor job.
 */
package com.netease.yunxin.kit.roomkit.impl.utils

import android.os.Handler
import android.os.Looper
import com.netease.yunxin.kit.roomkit.R
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.impl.SDKContext
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.model.NEResultException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal abstract class CoroutineRunner(
    private val scope: CoroutineScope = globalScope,
) {

    /**
     * Hook run inside executeCatching before each callback-style launch action, so anything it
     * throws is also turned into an error result.
     */
    open fun beforeLaunchAction() {}

    fun launch(action: suspend CoroutineScope.() -> Unit): Job {
        return scope.launch { action() }
    }

    suspend fun <T> executeCatching(block: suspend () -> NEResult<T>): NEResult<T> {
        val result = runCatching {
            block()
        }
        // On success the block's own NEResult is returned unchanged; only failures fall through to
        // the mapping below.
        val exception = result.exceptionOrNull() ?: return result.getOrThrow()
        RoomLog.e(TAG, "execute exception", exception)
        val message = exception.message
        if (exception is NEResultException) {
            return NEResult(exception.code, "0", exception.message, 0L, null)
        } else if (
            exception is HttpException || exception is SocketTimeoutException || exception is UnknownHostException
        ) {
            // Network failures are reported with a common error code and a localized message
            return NEResult(
                100003,
                "0",
                SDKContext.current.getLocalizationContext().getString(R.string.roomkit_net_error),
                0L,
                null
            )
        } else if (exception is CancellationException) {
            RoomLog.e(TAG, "cancelled", exception)
            // Rethrown instead of mapped, so the coroutine really stops and the callback in launch
            // is never reached for a cancelled run.
            throw exception
        }
        // Any other exception becomes code -1 carrying the exception's own message, which may be
        // null.
        return NEResult(-1, "0", message, 0L, null)
    }

    suspend fun post(
        delay: Long = 0L,
        action: suspend () -> Unit,
    ) {
        // Unlike postLaunch, this suspends the caller until action finishes on the Handler
        // dispatcher.
        withContext(postActionHandler) {
            if (delay > 0L) {
                delay(delay)
            }
            action()
        }
    }

    fun postLaunch(
        delay: Long = 0L,
        action: suspend CoroutineScope.() -> Unit,
    ) {
        scope.launch(postActionHandler) {
            if (delay > 0L) {
                delay(delay)
            }
            action()
        }
    }

    fun <T> launch(
        callback: NECallback<in T>?,
        action: suspend CoroutineScope.() -> NEResult<T>,
    ): Job {
        return scope.launch {
            val result = executeCatching<T> {
                beforeLaunchAction()
                action()
            }
            callback?.onResult(result.code, result.msg, result.data)
        }
    }

    companion object {

        private const val TAG = "CoroutineRunner"

        val globalScope: CoroutineScope by lazy {
            CoroutineScope(
                SupervisorJob() + Dispatchers.Main.immediate + CoroutineExceptionHandler { _, exception ->
                    RoomLog.e("RoomKit", "coroutine exception", exception)
                }
            )
        }

        private val postActionHandler by lazy {
            Handler(Looper.getMainLooper()).asCoroutineDispatcher()
        }
    }
}
