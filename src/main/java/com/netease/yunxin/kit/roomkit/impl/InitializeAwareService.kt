/*
 * Lets services check SDK initialization through SDKContext, either throwing IllegalStateException
 * or, for callback APIs, running the action or answering -1 without running it.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NECallback

internal interface InitializeAwareService {

  fun onInitializeComplete(initialized: Boolean) { }

  fun isInitialized() = SDKContext.current.isInitialized()

  fun ensureInitialized() {
    if (!isInitialized()) {
      throw IllegalStateException("SDK is uninitialized")
    }
  }

  fun <T> performActionIfInitializedOrFail(
    callback: NECallback<in T>,
    action: () -> Unit
  ) {
    if (isInitialized()) {
      action()
    } else {
      callback.onResult(-1, "SDK is uninitialized", null)
    }
  }

}
