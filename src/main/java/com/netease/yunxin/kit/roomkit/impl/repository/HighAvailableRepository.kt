/*
 * Starts the high-availability service for the process, then asks it for the available domain info
 * for an app key. An atomic state moves from initial to initializing, and then to success, or back
 * to initial if init fails.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import android.content.Context

import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.xkitbase.XKitHAInitConfig
import com.netease.yunxin.kit.xkitbase.XKitHighAvailableService

import java.util.concurrent.atomic.AtomicInteger

internal object HighAvailableRepository {

    const val TAG = "HighAvailableRepository"

    private const val STATE_INITIAL = 0
    private const val STATE_INITIALIZING = 1
    private const val STATE_SUCCESS = 2

    private val initState = AtomicInteger(STATE_INITIAL)

    fun initialize(
        context: Context,
        appKey: String,
        extra: String?
    ) {
        // Only the caller that wins this swap runs init. Callers that arrive while the state is
        // initializing skip both init and the domain lookup.
        if (initState.compareAndSet(STATE_INITIAL, STATE_INITIALIZING)) {
            RoomLog.i(TAG, "initialize")
            val logPath = RoomLog.getSDKLogPath(context)
            val config = XKitHAInitConfig(logPath, "1.44.0", if (RepositoryCenter.isTestServer()) 1 else 0, extra)
            val result = XKitHighAvailableService.init(config)
            RoomLog.i(TAG, "initialize success: $result")
            // A failed init goes back to initial, so a later call tries init again.
            initState.set(if (result) STATE_SUCCESS else STATE_INITIAL)
        }

        // Runs on every call once init has succeeded, including calls that skipped the init block.
        if (isInitialized()) {
            RoomLog.i(TAG, "getAvailableDomainInfo: $appKey")
            XKitHighAvailableService.getAvailableDomainInfo(appKey)
        }
    }

    internal fun isInitialized(): Boolean {
        return initState.get() == STATE_SUCCESS
    }
}
