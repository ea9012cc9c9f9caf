package com.netease.yunxin.kit.roomkit.api

import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcLastmileProbeConfig

/** Device control before joining a room, plus the last-mile network probe. */
interface NEPreviewRoomRtcController : NERoomRtcBaseController {

  fun startLastmileProbeTest(config: NERoomRtcLastmileProbeConfig): Int

  fun stopLastmileProbeTest(): Int
}
