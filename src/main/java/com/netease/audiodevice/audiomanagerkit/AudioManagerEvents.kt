package com.netease.audiodevice.audiomanagerkit

/**
 * Told whenever the selected output or the set of available outputs changes. Devices: 0 speaker
 * phone, 1 wired headset, 2 earpiece, 3 bluetooth headset. lastDeviceChanged says whether the
 * selected device differs from the one selected before.
 */
fun interface AudioManagerEvents {
  fun onAudioDeviceChanged(
    audioDevice: Int,
    availableAudioDevices: MutableSet<Int>,
    lastDeviceChanged: Boolean
  )
}
