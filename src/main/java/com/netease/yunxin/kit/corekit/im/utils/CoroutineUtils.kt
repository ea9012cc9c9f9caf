/*
 * Runs a callback's blocking work on the IO dispatcher in a fresh coroutine scope. `run` then
 * hands the result to the callback on the main dispatcher, while `runIO` skips that second step.
 */
package com.netease.yunxin.kit.corekit.im.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CoroutineUtils {

    interface CoroutineCallback<T> {
        fun runIO(): T

        fun runMain(t: T)
    }

    @JvmStatic
    fun <T> run(callback: CoroutineCallback<T>) {
        CoroutineScope(Dispatchers.IO).launch {
            val data = callback.runIO()
            withContext(Dispatchers.Main) { callback.runMain(data) }
        }
    }

    @JvmStatic
    fun <T> runIO(callback: CoroutineCallback<T>) {
        CoroutineScope(Dispatchers.IO).launch {
           callback.runIO()
        }
    }
}
