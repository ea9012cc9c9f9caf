/*
 * Bridges the core kit's login callback to NECallback: errors are logged and forwarded with their
 * code, and success is reported first, after which the repository sets up its observers with true.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.yunxin.kit.corekit.im.login.LoginCallback
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.impl.CallbackExt
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.successWith
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult

private const val TAG = "IMRepositoryImpl"

internal class LoginByAuthCallback(
        private val callback: NECallback<Unit>,
        private val repository: IMRepositoryImpl
) : LoginCallback<LoginInfo> {
    override fun onError(code: Int, errorMsg: String) {
        RoomLog.i(TAG, "login failure code=$code msg=$errorMsg")
        callback.onResult(code, errorMsg)
    }

    override fun onSuccess(info: LoginInfo?) {
        callback.successWith(Unit)
        // Observers are set up only after a successful login, once the callback has been told.
        repository.setupObservers(true)
    }

}
