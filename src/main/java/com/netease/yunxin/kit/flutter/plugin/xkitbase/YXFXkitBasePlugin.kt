/*
 * Sets up two Flutter method channels when the engine attaches: one answers a platform-version
 * query, and the other starts the report service with the application context. Detaching clears
 * both handlers, so attach must run first because the channels are lateinit.
 */
package com.netease.yunxin.kit.flutter.plugin.xkitbase

import android.os.Build

import com.netease.yunxin.kit.xkitbase.report.XKitReportService

import io.flutter.embedding.engine.plugins.FlutterPlugin

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class YXFXkitBasePlugin : FlutterPlugin, MethodCallHandler {

  private lateinit var channel: MethodChannel
  private lateinit var reportChannel: MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "com.netease.yunxin.kit.flutter.plugin.xkitbase")
    channel.setMethodCallHandler(this)
    reportChannel = MethodChannel(flutterPluginBinding.binaryMessenger, "com.netease.yunxin.kit.flutter.plugin.xkitbase.report")
    // This handler runs inline instead of through onMethodCall, so the two channels keep separate
    // method names; only "init" is recognized here.
    reportChannel.setMethodCallHandler { call, result ->
      if (call.method == "init") {
        XKitReportService.init(flutterPluginBinding.applicationContext)
        result.success(null)
      } else {
        result.notImplemented()
      }
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
    reportChannel.setMethodCallHandler(null)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getPlatformVersion") {
      // Replies with a string such as "Android 13", built from the OS release; any other method
      // name gets notImplemented.
      result.success("Android ${Build.VERSION.RELEASE}")
    } else {
      result.notImplemented()
    }
  }
}
