/*
 * Waits for the IM SDK's main-process initialization result, then unregisters itself, tells the
 * repository the outcome and completes the caller's callback with either 0 and Success or -1 and
 * an error message.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver
import com.netease.yunxin.kit.roomkit.api.NECallback

internal class IMInitializationObserver internal constructor(
    private val sdkLifecycleObserverService: SdkLifecycleObserver,
    private val repository: IMRepositoryImplV2,
    private val callback: NECallback<Unit>
) : Observer<Boolean> {
    override fun onEvent(initializationCompleted: Boolean) {
        // Unregistering before anything else makes this observer handle only one initialization
        // event.
        sdkLifecycleObserverService.observeMainProcessInitCompleteResult(this, false)
        repository.onInitializationCompleted(initializationCompleted)
        callback.onResult(if (!initializationCompleted) -1 else 0,
            if (initializationCompleted) "Success" else "IM initialize error", Unit)
    }
}
