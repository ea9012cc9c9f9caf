package com.netease.yunxin.kit.corekit.im.provider

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.misc.MiscService
import com.netease.yunxin.kit.corekit.im.utils.onResult
import com.netease.yunxin.kit.corekit.model.ResultInfo
import kotlin.coroutines.suspendCoroutine

/** Miscellaneous IM kit calls. */
internal object MiscProvider {

  /** Uploads the SDK's logs; the result is their URL. */
  suspend fun uploadLogs(): ResultInfo<String> = suspendCoroutine {
    NIMClient.getService(MiscService::class.java).getSdkLogUpload(false, null, null).onResult(it)
  }
}
