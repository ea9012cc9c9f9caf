/*
 * Observes the SDK's main-process init result: the first event passes this observer with false,
 * records the outcome in the repository's shared flag, then reports 0 or -1 to the callback.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.Observer
import com.netease.yunxin.kit.corekit.im.IMKitClient
import com.netease.yunxin.kit.roomkit.api.NECallback

internal class InitializeObserver(private val callback: NECallback<Unit>) : Observer<Boolean> {

    override fun onEvent(success: Boolean) {
        IMKitClient.getSDKLifecycleObserver()
            .observeMainProcessInitCompleteResult(this, false)
        IMRepositoryImpl.hasInitialized = success
        callback.onResult(
            if (success) 0 else -1,
            if (success) "Success" else "IM initialize error",
            Unit
        )
    }

}
