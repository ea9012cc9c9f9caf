package com.netease.yunxin.autotest

import android.os.Build

import com.netease.yunxin.autotest.utils.ScreenshotUtil

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** Plugin that takes screenshots of the Flutter app and exposes the launch intent's extras. */
class HawkPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {

  /// The MethodChannel that will handle communication between Flutter and native Android
  private lateinit var channel: MethodChannel

  /// The Renderer of Flutter Engine that will provide the screenshot
  private var renderer: Any? = null

  /// Map of arguments provided when the app was opened via intent.
  private val argsMap = mutableMapOf<String, String>()

  /**
   * Copies every launch-intent extra as a string, so a null value is stored as "null". Clearing
   * first drops keys left over from an earlier activity.
   */
  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    val extras = binding.activity.intent.extras
    val data: Set<String>? = extras?.keySet()
    argsMap.clear()
    data?.forEach { key ->
      argsMap[key] = "${extras?.get(key)}"
    }
  }

  /**
   * The renderer is kept as Any; ScreenshotUtil decides which renderer types it can read.
   */
  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "hawk")
    channel.setMethodCallHandler(this)

    renderer = flutterPluginBinding.flutterEngine.renderer
  }

  override fun onDetachedFromActivity() {
    argsMap.clear()
  }

  /**
   * Between detach and reattach, "args" returns an empty map.
   */
  override fun onDetachedFromActivityForConfigChanges() {
    argsMap.clear()
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
    renderer = null
  }

  /**
   * "takeScreenshot" always answers "Success", even when no file name was given or the engine is
   * detached and nothing is saved.
   */
  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getPlatformVersion") {
      result.success("Android ${Build.VERSION.RELEASE}")
    } else if (call.method == "takeScreenshot") {
      // Get the name of the file that will be saved.
      val fileName = call.argument<String?>("fileName")
      // Use renderer to take the screenshot and save to the fileName provided
      if (fileName != null && renderer != null) {
        ScreenshotUtil.takeScreenshot(fileName, renderer!!)
      }
      result.success("Success")
    } else if (call.method.equals("args"))
    {
      result.success(argsMap)
    } else {
      result.notImplemented()
    }
  }

  /**
   * Same refresh as onAttachedToActivity, so "args" reflects the intent of the recreated activity.
   */
  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    val extras = binding.activity.intent.extras
    val data: Set<String>? = extras?.keySet()
    argsMap.clear()
    data?.forEach { key ->
      argsMap[key] = "${extras?.get(key)}"
    }
  }
}
