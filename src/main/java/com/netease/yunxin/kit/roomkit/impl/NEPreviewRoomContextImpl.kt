/*
 * Keeps the parameters of a preview room and gives them to a preview controller that is built the
 * first time it is read. The controller also gets the same listener registry that this context
 * adds to and removes from.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.roomkit.api.NEPreviewRoomContext
import com.netease.yunxin.kit.roomkit.api.NEPreviewRoomListener
import com.netease.yunxin.kit.roomkit.api.model.NEServerConfig
import com.netease.yunxin.kit.roomkit.api.service.NEPreviewRoomOptions
import com.netease.yunxin.kit.roomkit.api.service.NEPreviewRoomParams
import com.netease.yunxin.kit.roomkit.impl.rtc.PreviewControllerImpl

internal class NEPreviewRoomContextImpl(
  private val params: NEPreviewRoomParams,
  private val options: NEPreviewRoomOptions,
  private val serverConfig: NEServerConfig?
) : NEPreviewRoomContext {
  /**
   * The controller receives this same registry object, so listeners added before or after the
   * controller exists are in the registry it holds.
   */
  private val previewRoomListenerRegistry = ListenerRegistry<NEPreviewRoomListener>()
  override fun addPreviewRoomListener(listener: NEPreviewRoomListener) {
    previewRoomListenerRegistry.addListener(listener)
  }

  override fun removePreviewRoomListener(listener: NEPreviewRoomListener) {
    previewRoomListenerRegistry.removeListener(listener)
  }

  /**
   * Built once, on first read. Only the RTC part of serverConfig is passed, and it is null when
   * serverConfig is null.
   */
  override val previewController: PreviewControllerImpl by lazy {
    PreviewControllerImpl(
      params,
      options,
      serverConfig?.rtcServerConfig,
      previewRoomListenerRegistry
    )
  }
}
