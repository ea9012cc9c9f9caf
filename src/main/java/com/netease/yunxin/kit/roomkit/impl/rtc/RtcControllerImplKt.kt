/*
 * Converts audio frames from the RTC SDK into the room kit's own frame model, copying the format
 * numbers one to one and mapping the sample type, and finds which room member is sharing the
 * screen.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.audio.NERtcAudioFrame
import com.netease.lava.nertc.sdk.audio.NERtcAudioType
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioFormat
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioFrame
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioType
import com.netease.yunxin.kit.roomkit.impl.RoomContextImpl

internal fun NERtcAudioFrame.toRoomKitRtcAudioFrame(): NERoomRtcAudioFrame = NERoomRtcAudioFrame(
  format = NERoomRtcAudioFormat(
    type = when (format.type) {
      NERtcAudioType.kAudioTypeUnknown -> NERoomRtcAudioType.UNKNOWN
      NERtcAudioType.kAudioTypePCM16 -> NERoomRtcAudioType.PCM16
    },
    channels = format.channels,
    sampleRate = format.sampleRate,
    bytesPerSample = format.bytesPerSample,
    samplesPerChannel = format.samplesPerChannel
  ),
  data = data
)

/**
 * The uuid of the first member, local one first, who is sharing the screen; null when nobody is.
 */
internal fun RoomContextImpl.getScreenSharingUserUuid(): String? =
  (listOf(localMember) + remoteMembers).firstOrNull { it.isSharingScreen }?.uuid
