package com.netease.yunxin.kit.roomkit.impl.model

import androidx.annotation.Keep
import com.netease.yunxin.kit.roomkit.impl.live.RoomLiveInfo

/** <p> 直播状态变化 <p> */
@Keep
internal class RoomLiveStateChange(
    override val source: RoomData,
    override val oldValue: RoomLiveInfo?,
    override val newValue: RoomLiveInfo?
) : RoomInfoChangeEvent()
