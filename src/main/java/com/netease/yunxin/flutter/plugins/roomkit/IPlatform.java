/*
 * Lets an implementer receive the plugin's attach and detach calls from the Flutter engine.
 */
package com.netease.yunxin.flutter.plugins.roomkit;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public interface IPlatform {
    void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding);

    void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding);
}
