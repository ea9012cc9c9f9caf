/*
 * Bridge that lets native code register or remove an observer on the shared NetworkMonitor and
 * query the current connection type. Start adds the observer, then begins monitoring with the
 * application context. Stop removes it, then stops monitoring. Exceptions are logged, not
 * rethrown. convertConnectionType defines the integer codes native code receives both here and
 * from NetworkObserver.
 */
package com.netease.yunxin.lite.util;

import android.util.Log;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.NetworkMonitor;
import com.netease.lava.webrtc.NetworkMonitorAutoDetect;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
class NetworkMonitorWrapper {
  private static final String TAG = "NetworkMonitorWrapper";

  @CalledByNative
  private static void startMonitor(NetworkMonitor.NetworkObserver observer) {
    try {
      Logging.i(TAG, "startMonitor");
      NetworkMonitor.getInstance().addObserver(observer);
      NetworkMonitor.getInstance().startMonitoring(ContextUtils.getContext(), true);
    } catch (Exception e) {
      Logging.w(TAG, "initLava exception:" + Log.getStackTraceString(e));
    }
  }

  @CalledByNative
  private static void stopMonitor(NetworkMonitor.NetworkObserver observer) {
    try {
      Logging.i(TAG, "stopMonitor");
      NetworkMonitor.getInstance().removeObserver(observer);
      NetworkMonitor.getInstance().stopMonitoring();
    } catch (Exception e) {
      Logging.w(TAG, "releaseInternal exception:" + Log.getStackTraceString(e));
    }
  }

  /**
   * Codes are: unknown 0, ethernet 1, wifi 2, 2G to 5G as 3 to 6, bluetooth 8, none 9. Any enum
   * value without a case reaches the final return 0, and a null type throws from the switch.
   */
  static int convertConnectionType(NetworkMonitorAutoDetect.ConnectionType type) {
    switch (type) {
      case CONNECTION_ETHERNET:
        return 1;
      case CONNECTION_WIFI:
        return 2;
      case CONNECTION_2G:
        return 3;
      case CONNECTION_3G:
        return 4;
      case CONNECTION_4G:
        return 5;
      case CONNECTION_5G:
        return 6;
      case CONNECTION_UNKNOWN:
        return 0;
      case CONNECTION_NONE:
        return 9;
      case CONNECTION_BLUETOOTH:
        return 8;
    }
    return 0;
  }

  @CalledByNative
  private static int getCurrentConnectionType() {
    return convertConnectionType(NetworkMonitor.getInstance().getCurrentConnectionType());
  }
}
