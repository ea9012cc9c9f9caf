/*
 * Picks one IHardwareEarback backend at construction and forwards each native call to it. A null
 * context, a device whose brand and manufacturer both lack the vendor string, or a build without
 * the kit class all get the no-op backend; otherwise the kit-backed singleton is used. Without
 * init, start and volume calls on the kit backend return 30004.
 */
package com.netease.yunxin.lite.audio.earback;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.annotation.Keep;
import com.netease.yunxin.lite.util.ContextUtils;

@Keep
public class HardwareEarBackManager {

  private static final String TAG = "HardwareEarBackManager";
  private final IHardwareEarback hardwareEarBack;

  @CalledByNative
  public HardwareEarBackManager() {
    hardwareEarBack = createHardwareEarBackInstance(ContextUtils.getContext());
    Logging.i(TAG, "hardwareEarBack: " + hardwareEarBack);
  }

  private static IHardwareEarback createHardwareEarBackInstance(Context context) {
    if (context == null) {
      return HuaweiEmptyImpl.getInstance(null);
    }

    boolean isHuawei = false;
    // Brand is checked first and manufacturer only as a fallback, both lowercased, so a match in
    // either field selects the kit path.
    String deviceBrand = Build.BRAND.toLowerCase();
    if (deviceBrand.contains("huawei")) {
      isHuawei = true;
    } else {
      String deviceMan = Build.MANUFACTURER.toLowerCase();
      if (deviceMan.contains("huawei")) {
        isHuawei = true;
      }
    }

    if (!isHuawei) {
      return HuaweiEmptyImpl.getInstance(context);
    }

    Class<?> huaweiKit = null;
    try {
      // Loading the kit class by name tests that the library is present; if it is missing, the
      // exception is logged and the no-op backend is returned.
      huaweiKit = Class.forName("com.huawei.multimedia.audiokit.interfaces.HwAudioKit");
    } catch (ClassNotFoundException e) {
      Logging.w(
          TAG, "exception: " + " :" + Log.getStackTraceString(e) + " class: " + huaweiKit);
    }

    return huaweiKit != null
        ? HuaweiEarBackImpl.getInstance(context)
        : HuaweiEmptyImpl.getInstance(context);
  }

  @CalledByNative
  public void init() {
    hardwareEarBack.init();
  }

  @CalledByNative
  public void release() {
    hardwareEarBack.release();
  }

  @CalledByNative
  public boolean isEarBackSupported() {
    return hardwareEarBack.isEarBackSupported();
  }

  @CalledByNative
  public int enableHardwareEarBack(boolean enable, int volume) {
    // Volume is clamped to 0..100 and applied only when start returned 0, e.g. 150 becomes 100 and
    // -5 becomes 0; a nonzero start code is returned as is. Disabling ignores volume.
    if (enable) {
      int ret = hardwareEarBack.startHardwareEarBack();
      if (ret == 0) {
        if (volume < 0) {
          volume = 0;
        }
        if (volume > 100) {
          volume = 100;
        }
        ret = hardwareEarBack.setEarBackVolume(volume);
      }
      return ret;
    } else {
      return hardwareEarBack.stopHardwareEarBack();
    }
  }

  @CalledByNative
  public int setEarBackVolume(int earBackVolume) {
    // Passes the value through unclamped; only the enable path clamps.
    return hardwareEarBack.setEarBackVolume(earBackVolume);
  }
}
