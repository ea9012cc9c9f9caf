package com.netease.audiodevice

import android.content.Context
import android.os.Handler
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodChannel

/**
 * Sends audio device changes to Dart: method "onAudioDeviceChanged" on the plugin's channel with
 * {"selectedAudioDevice", "audioDevices", "lastDeviceChanged"}, on the main thread. The list gets
 * the plugin's filter: no earpiece (2) on a pad, or when a wired (1) and a bluetooth (3) headset
 * are both there.
 */
class AudioBroadcastReceiver(
  context: Context,
  binding: FlutterPluginBinding,
  private val isPad: Boolean
) {
  private val channel = MethodChannel(binding.binaryMessenger, "plugins.flutter.io/meeting_plugin_audio_device")
  private val mainHandler = Handler(context.mainLooper)

  fun notifyAudioDeviceChanged(
    audioDevice: Int,
    availableAudioDevices: MutableSet<Int>,
    lastDeviceChanged: Boolean
  ) {
    val devices = availableAudioDevices.toMutableList()
    if (devices.contains(1) && devices.contains(3) || isPad) {
      devices.remove(2)
    }
    val arguments = mapOf(
      "selectedAudioDevice" to audioDevice,
      "audioDevices" to devices,
      "lastDeviceChanged" to lastDeviceChanged
    )
    mainHandler.post { channel.invokeMethod("onAudioDeviceChanged", arguments) }
  }
}
