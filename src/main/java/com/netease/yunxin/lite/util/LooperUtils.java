/*
 * Helpers that stop a Looper and ignore null input. On JellyBean MR2 or newer, quitSafely lets
 * messages that are already due run first; older systems fall back to quit.
 */
package com.netease.yunxin.lite.util;

import android.os.Handler;
import android.os.Looper;

public class LooperUtils {
  public static void quitSafely(Looper looper) {
    if (looper != null) {
      if (Compatibility.runningOnJellyBeanMR2OrHigher()) {
        looper.quitSafely();
      } else {
        looper.quit();
      }
    }
  }

  public static void quitSafely(Handler handler) {
    if (handler != null) {
      if (Compatibility.runningOnJellyBeanMR2OrHigher()) {
        handler.getLooper().quitSafely();
      } else {
        handler.getLooper().quit();
      }
    }
  }

  public static void quit(Handler handler) {
    if (handler != null) {
      try {
        // Quit is posted as a message, so work queued before it still runs. Any exception from
        // posting is swallowed.
        handler.post(handler.getLooper()::quit);
      } catch (Exception e) {
      }
    }
  }
}
