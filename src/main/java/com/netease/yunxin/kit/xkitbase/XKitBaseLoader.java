/*
 * Loads the xkit_base_ffi native library once, during static initialization of this class, and
 * records whether the load succeeded so callers can query it through isLoaded.
 */
package com.netease.yunxin.kit.xkitbase;

import android.util.Log;

public final class XKitBaseLoader {

  private static final String TAG = "XKitBaseLoader";
  public static final XKitBaseLoader INSTANCE = new XKitBaseLoader();

  private static boolean libraryLoaded = false;

  static {
    try {
      System.loadLibrary("xkit_base_ffi");
      // Reached only if loadLibrary returns; any Throwable skips this line and leaves the flag
      // false.
      libraryLoaded = true;
      Log.i(TAG, "load library success");
    } catch (Throwable e) {
    }
  }

  private XKitBaseLoader() {}

  /**
   * @return true:loaded, false:not loaded
   */
  public static boolean isLoaded() {
    return libraryLoaded;
  }
}
