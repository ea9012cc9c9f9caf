/*
 * Defaults: audio auto-subscribed, own audio device off on joining RTC.
 */
package com.netease.yunxin.kit.roomkit.api.service

class NEJoinRoomOptions {
  var enableMyAudioDeviceOnJoinRtc: Boolean = false
  var autoSubscribeAudio: Boolean = true
}
