/*
 * Hands the XKit core the shared XKitBaseLogger object as its logger, ignoring the context passed
 * in.
 */
package com.netease.yunxin.kit.roomkit.impl

import android.content.Context
import androidx.annotation.Keep
import com.netease.yunxin.kit.corekit.XKitInitOptions
import com.netease.yunxin.kit.roomkit.impl.utils.XKitBaseLogger

@Keep
internal class RoomKitXKitInitOptions : XKitInitOptions {
  override fun logger(context: Context): XKitBaseLogger = XKitBaseLogger
}
