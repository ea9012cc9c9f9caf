/*
 * Exposes cache operations from MiscProvider and MessageProvider to callers that use FetchCallback
 * instead of coroutines. The two callback methods launch a coroutine on the main dispatcher and
 * pass the provider's result to the callback through `toInform`, with an identity mapping.
 * `clearMessageCache` is a direct call with no coroutine.
 */
package com.netease.yunxin.kit.corekit.im.repo

import com.netease.nimlib.sdk.misc.DirCacheFileType
import com.netease.yunxin.kit.corekit.im.provider.FetchCallback
import com.netease.yunxin.kit.corekit.im.provider.MessageProvider
import com.netease.yunxin.kit.corekit.im.provider.MiscProvider
import com.netease.yunxin.kit.corekit.im.utils.toInform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MiscRepo {

    fun clearCacheSize(fileType: List<DirCacheFileType>, callback: FetchCallback<Void>?) {
        CoroutineScope(Dispatchers.Main).launch {
            MiscProvider.clearDirCache(fileType).toInform(callback) { it }
        }
    }

    fun clearMessageCache() {
        MessageProvider.clearMessageCache()
    }

    fun getCacheSize(fileType: List<DirCacheFileType>, callback: FetchCallback<Long>?) {
        CoroutineScope(Dispatchers.Main).launch {
            MiscProvider.getDirCacheSize(fileType).toInform(callback) { it }
        }
    }
}
