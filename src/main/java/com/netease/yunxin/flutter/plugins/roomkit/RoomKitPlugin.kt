/*
 * Plugin entry point that owns one instance of each platform bridge and passes Flutter lifecycle
 * events on to them. Engine attach and detach go to every bridge in list order. Activity events go
 * only to the shared result launcher, which the RTC controller bridge also receives.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

/** RoomkitPlugin */
class RoomKitPlugin : FlutterPlugin, ActivityAware {

  /**
   * Created before the bridge list so that the same launcher can be handed to the RTC controller
   * bridge below.
   */
  private val activityResultLauncher = ActivityResultLauncher()
  private val platforms: List<IPlatform> = listOf(
    RoomKitPlatform(),
    AuthServicePlatform(),
    RoomServicePlatform(),
    RoomContextPlatform(),
    RoomChatControllerPlatform(), RoomRtcControllerPlatform(activityResultLauncher),
    PreviewRoomRtcControllerPlatform(),
    RoomWhiteboardControllerPlatform(),
    RoomRtcRenderPlatform(),
    RoomLiveControllerPlatform(),
    MessageServicePlatform(),
    RoomSeatControllerPlatform(),
    WaitingRoomControllerPlatform(),
    NosServicePlatform(),
    RoomSipControllerPlatform(),
    RoomAppControllerPlatform(),
    RoomAnnotationControllerPlatform(),
  )


  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    activityResultLauncher.onAttachedToActivity(binding)
  }

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    for (platform in platforms) {
      platform.onAttachedToEngine(binding)
    }
  }

  override fun onDetachedFromActivity() {
    activityResultLauncher.onDetachedFromActivity()
  }

  /**
   * A configuration change is handled as a full detach, and onReattachedToActivityForConfigChanges
   * attaches the launcher again to the new binding.
   */
  override fun onDetachedFromActivityForConfigChanges() {
    activityResultLauncher.onDetachedFromActivity()
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    for (platform in platforms) {
      platform.onDetachedFromEngine(binding)
    }
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    activityResultLauncher.onAttachedToActivity(binding)
  }
}
