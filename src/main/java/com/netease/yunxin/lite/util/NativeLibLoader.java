/*
 * Loads a native library by name, falling back to ABI-suffixed variants when the plain name fails.
 * It tries libName, then libName_<abi> for each ABI the device reports, stopping at the first
 * success, and finally libName_armeabi-v7a. If every attempt fails, it logs a warning with the ABI
 * list and the three link errors instead of throwing.
 */
package com.netease.yunxin.lite.util;

import android.annotation.SuppressLint;
import android.os.Build;

import com.netease.lava.webrtc.Logging;

public class NativeLibLoader {

  @SuppressLint("NewApi")
  public static void loadLibrary(String libName) throws UnsatisfiedLinkError {
    try {
      System.loadLibrary(libName);
      Logging.i("NativeLibLoader", "loadLibrary " + libName + " done.");
    } catch (UnsatisfiedLinkError e) {
      // Holds the most recent per-ABI failure. It stays a message-less error if no suffixed load
      // threw.
      UnsatisfiedLinkError finalE = new UnsatisfiedLinkError();
      boolean loaded = false;
      String[] supportedABIs = null;
      // SUPPORTED_ABIS is read only on Lollipop or newer. Otherwise, or if it is null, the single
      // CPU_ABI is used.
      if (Compatibility.runningOnLollipopOrHigher()) {
        supportedABIs = Build.SUPPORTED_ABIS;
      }
      if (supportedABIs == null) {
        supportedABIs = new String[] {Build.CPU_ABI};
      }
      // For example, with ABIs arm64-v8a and armeabi-v7a and name foo, this tries foo_arm64-v8a
      // and then foo_armeabi-v7a.
      for (String abi : supportedABIs) {
        try {
          System.loadLibrary(libName + "_" + abi);
          loaded = true;
        } catch (UnsatisfiedLinkError e2) {
          finalE = e2;
        }
        if (loaded) {
          break;
        }
      }
      if (!loaded) {
        try {
          System.loadLibrary(libName + "_" + "armeabi-v7a");
        } catch (UnsatisfiedLinkError e3) {
          StringBuilder sb = new StringBuilder();
          sb.append("Supported ABI[ ");
          for (String abi : supportedABIs) {
            sb.append(abi);
            sb.append(" ");
          }
          sb.append("]");
          String errorMsg = "LinkError: \n";
          errorMsg += (e.getMessage() + "\n");
          errorMsg += (finalE.getMessage() + "\n");
          errorMsg += (e3.getMessage() + "\n");
          Logging.w(
              "NativeLibLoader",
              "Can not load "
                  + libName
                  + " ,"
                  + sb
                  + "Please use {"
                  + "lib"
                  + libName
                  + ".so or "
                  + "lib"
                  + libName
                  + "_"
                  + Build.CPU_ABI
                  + ".so} \n"
                  + errorMsg);
        }
      }
    }
  }
}
