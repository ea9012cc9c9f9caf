/*
 * Connects a Flutter method channel to a native audio-device manager. On engine attach it
 * registers the channel handler and notes whether the screen is large. It also builds a listener
 * that forwards device-change events to a broadcast receiver. The manager is created lazily by the
 * first enumerate, get, select or profile call. Before that, the RTC SDK is told to disable its
 * own audio routing. Stop and detach release the manager, so a later call creates a fresh one.
 */
package com.netease.audiodevice

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.NonNull
import com.netease.audiodevice.audiomanagerkit.AudioManagerEvents
import com.netease.audiodevice.audiomanagerkit.impl.AudioManagerImpl
import com.netease.lava.nertc.sdk.NERtcEx
import com.netease.lava.nertc.sdk.NERtcParameters
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class AudioDevicePlugin: FlutterPlugin, MethodCallHandler{

  /**
   * Null until initAudioManager runs, and again after stop or detach; restartBluetooth and stop do
   * nothing while it is null.
   */
  var audioManager: AudioManagerImpl? = null

  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel
  private lateinit var context: Context
  private lateinit var listener: AudioManagerEvents

  private var isPad: Boolean = false

  /**
   * The null check means parameters are set and the manager is built once per manager lifetime;
   * context and listener must already be set by onAttachedToEngine, or the lateinit fields throw.
   */
  fun initAudioManager() {
    if (audioManager == null) {
      val parameters = NERtcParameters()
      val key = NERtcParameters.Key.createSpecializedKey<Boolean>("key_disable_sdk_audio_route")
      parameters[key] = true
      NERtcEx.getInstance().setParameters(parameters)

      // 初始化设备管理模块
      audioManager = AudioManagerImpl(context, listener)
    }
  }

  override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "plugins.flutter.io/meeting_plugin_audio_device")
    channel.setMethodCallHandler(this)

    context = flutterPluginBinding.applicationContext
    // Masking keeps only the size bits, so large and xlarge layouts both count as a pad.
    val screenLayout = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
    isPad = (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE)
    val broadcastReceiver = AudioBroadcastReceiver(context, flutterPluginBinding, isPad)
    // The manager reports the current device, the available set and the last changed device
    // through this lambda.
    listener = AudioManagerEvents { audioDevice, availableAudioDevices, lastDeviceChanged ->
      broadcastReceiver.notifyAudioDeviceChanged(audioDevice, availableAudioDevices, lastDeviceChanged)
    }
  }

  override fun onDetachedFromEngine(@NonNull binding: FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
    audioManager?.stop()
    audioManager = null
  }

  override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: Result) {

    when(call.method) {
      "enumAudioDevices" -> {
        initAudioManager()

        val audioDeviceSet = audioManager?.enumAudioDevices()

        // 根据设备类型过滤可用设备
        if (audioDeviceSet?.contains(1) == true && audioDeviceSet.contains(3) || isPad == true) {
          audioDeviceSet?.remove(2)
        }
        // A null manager yields a null result.
        result.success(audioDeviceSet?.toList())
      }
      "getSelectedAudioDevice" -> {
        initAudioManager()
        result.success(audioManager?.selectedAudioDevice)
      }
      "selectAudioDevice" -> {
        initAudioManager()
        audioManager?.let {
          // A missing device argument replies with an error and returns from onMethodCall, so no
          // success reply follows.
          val device: Int = call.argument("device") ?: return result.error("-1", "device is required", null)
          it.selectAudioDevice(device)
        }
        result.success(null)
      }
      "setAudioProfile" -> {
        initAudioManager()
        val audioProfile: Int = call.argument("profile") ?: return result.error("-1", "profile is required", null)
        audioManager?.setAudioProfile(audioProfile)
        result.success(null)
      }
      "stop" -> {
        audioManager?.stop()
        audioManager = null
        result.success(null)
      }
      "restartBluetooth" -> {
        // This does not call initAudioManager, so it has no effect before another call has created
        // the manager.
        audioManager?.restartBluetooth()
        result.success(null)
      }
      else -> {
        result.notImplemented()
      }
    }

  }
}
