/*
 * Saves a PNG of the Flutter-rendered screen, named by the caller, into a hawkScreenshots folder
 * in the app's external files directory. Each failure path returns without writing and without
 * telling the caller: no current activity, a renderer that is not a FlutterRenderer, or no
 * external storage.
 */
package com.netease.yunxin.autotest.utils

import android.graphics.Bitmap
import android.util.Log

import io.flutter.embedding.engine.renderer.FlutterRenderer

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ScreenshotUtil {
  /// A classification tag.
  private const val TAG = "ScreenshotUtil"

  /**
   * Take a screenshot of the current app from the [render] and save it as [fileName].
   */
  fun takeScreenshot(fileName: String, render: Any) {
    val activity = ActivityUtil.getCurrentActivity() ?: return
    val rootView = activity.window.decorView.rootView
    rootView.isDrawingCacheEnabled = true

    // Only a FlutterRenderer can supply a bitmap; any other object falls through to null and the
    // log below.
    val bitmap: Bitmap? = when (render) {
      is FlutterRenderer -> {
        render.bitmap
      }
      // other renderers
      else -> null
    }

    if (bitmap == null) {
      Log.println(Log.INFO, TAG, "The bitmap cannot be created :(")
      return
    }
    rootView.isDrawingCacheEnabled = false
    val externalPath = activity.getExternalFilesDir(null) ?: return
    val directory = File(externalPath, "hawkScreenshots")
    if (!directory.exists()) {
      directory.mkdir()
    }
    // An existing file with the same name is overwritten.
    val file = File(directory, fileName)
    try {
      val out = FileOutputStream(file)
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
      out.flush()
      out.close()
    } catch (e: IOException) {
      e.printStackTrace()
    }
  }
}
