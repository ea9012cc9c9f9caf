/*
 * Runs the cleaner when screen projection stops, swallowing any exception it throws.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import android.media.projection.MediaProjection

internal class MediaProjectionCallback(
  private val cleaner: () -> Unit = {}
) : MediaProjection.Callback() {

  override fun onStop() = kotlin.runCatching(cleaner).let {}
}
