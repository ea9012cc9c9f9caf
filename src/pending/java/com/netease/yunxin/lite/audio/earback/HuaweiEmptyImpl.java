/*
 * No-op backend used when the kit path is unavailable: init and release do nothing, every start,
 * stop and volume call returns 30004, and support is reported as false, so the manager can call it
 * like the real backend.
 */
package com.netease.yunxin.lite.audio.earback;

import android.content.Context;

public class HuaweiEmptyImpl implements IHardwareEarback {

  private static final String TAG = "HardwareEarBack-Empty";

  private HuaweiEmptyImpl(Context context) {}

  private static HuaweiEmptyImpl sInstance;

  // 单例
  public static HuaweiEmptyImpl getInstance(Context context) {
    if (sInstance == null) {
      synchronized (HuaweiEarBackImpl.class) {
        if (sInstance == null) {
          sInstance = new HuaweiEmptyImpl(context);
        }
      }
    }
    return sInstance;
  }

  @Override
  public void init() {
  }

  @Override
  public void release() {
  }


  @Override
  public int setEarBackVolume(int earBackVolume) {
    return 30004;
  }

  @Override
  public int startHardwareEarBack() {
    return 30004;
  }

  @Override
  public int stopHardwareEarBack() {
    return 30004;
  }

  @Override
  public boolean isEarBackSupported() {
    return false;
  }
}
