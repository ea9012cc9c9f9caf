/*
 * Completes a login request: on error, the code and message are logged and passed straight to the
 * caller, and on success, the callback is resolved and the repository is asked to set up its
 * observers.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.successWith
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class LoginFetchCallback internal constructor(
    private val callback: NECallback<Unit>,
    private val repository: IMRepositoryImplV2
) : FetchCallback<Void> {
    override fun onError(code: Int, error: String?) {
        RoomLog.i("IMRepositoryImplV2", "login failure code=$code msg=$error")
        callback.onResult(code, error)
    }

    override fun onSuccess(data: Void?) {
        // The caller's callback fires before the repository registers its observers with true.
        callback.successWith(Unit)
        repository.setupObservers(true)
    }
}
