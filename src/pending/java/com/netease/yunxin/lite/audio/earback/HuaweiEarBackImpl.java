/*
 * Drives ear monitoring through the platform audio kit as a process-wide singleton, with mState as
 * a bit set that gates each call. init creates the kit and its karaoke feature and sets the init
 * bit; the kit then reports through iAudioKitCallback, which adds the ready bits. Start and volume
 * requests made before both ready bits are set are recorded and replayed by the callback, so
 * callers may enable right after init. A refused enable or an unexpected callback result resets
 * the state to unsupported.
 */
package com.netease.yunxin.lite.audio.earback;

import android.content.Context;

import com.huawei.multimedia.audiokit.interfaces.HwAudioKaraokeFeatureKit;
import com.huawei.multimedia.audiokit.interfaces.HwAudioKit;
import com.huawei.multimedia.audiokit.interfaces.IAudioKitCallback;
import com.netease.lava.webrtc.Logging;

public class HuaweiEarBackImpl implements IHardwareEarback {

  private static final String TAG = "HardwareEarBack-Huawei";

  /**
   * canStartHwEarBack needs both READY and KARAOKE_READY, e.g. INIT|READY is 6 and stays blocked
   * until KARAOKE_READY lifts it to 14.
   */
  public static final int HW_AUDIOKIT_UN_SUPPORT = 0;
  public static final int HW_AUDIOKIT_INIT = 1 << 1;
  public static final int HW_AUDIOKIT_READY = 1 << 2;
  public static final int HW_AUDIOKIT_KARAOKE_READY = 1 << 3;

  private final Context mContext;
  private volatile int mState = HW_AUDIOKIT_UN_SUPPORT;
  private HwAudioKit mHwAudioKit;
  private HwAudioKaraokeFeatureKit mHwAudioKaraokeFeatureKit;
  private int earBackVolume = 100;
  /**
   * Null means no deferred request; true means start was asked for before the kit was ready and
   * the callback should replay it.
   */
  private Boolean pendingEnableEarBack;

  private final IAudioKitCallback iAudioKitCallback =
      new IAudioKitCallback() {
        @Override
        public void onResult(int result) {
          try {
            // Result 0 adds READY only when the kit reports karaoke support, 1000 adds
            // KARAOKE_READY, and any other value clears every bit; the bits come in separate
            // callbacks and accumulate.
            if (result == 0) {
              if (mHwAudioKit.isFeatureSupported(HwAudioKit.FeatureType.HWAUDIO_FEATURE_KARAOKE)) {
                mState |= HW_AUDIOKIT_READY;
              }
            } else if (result == 1000) {
              mState |= HW_AUDIOKIT_KARAOKE_READY;
            } else {
              mState = HW_AUDIOKIT_UN_SUPPORT;
            }
            Boolean needEnable = pendingEnableEarBack;
            // A deferred start is replayed once both bits are set, then the remembered volume is
            // applied, in the same order enableHardwareEarBack uses.
            if (canStartHwEarBack() && needEnable != null && needEnable) {
              Logging.i(TAG, "huawei ear back support check supported and find pending task");
              startHardwareEarBack();
              setEarBackVolume(earBackVolume);
            }
            Logging.i(TAG, "huawei ear back support check ret: " + canStartHwEarBack() + " , state: " + mState);
          } catch (Exception e) {
            mState = HW_AUDIOKIT_UN_SUPPORT;
            Logging.e(TAG, "onResult exception: " + e.getMessage());
          }
        }
      };

  private HuaweiEarBackImpl(Context context) {
    mContext = context;
  }

  private static volatile HuaweiEarBackImpl mInstance;

  // 单例
  public static HuaweiEarBackImpl getInstance(Context context) {
    if (mInstance == null) {
      synchronized (HuaweiEarBackImpl.class) {
        if (mInstance == null) {
          mInstance = new HuaweiEarBackImpl(context.getApplicationContext());
        }
      }
    }
    return mInstance;
  }

  @Override
  public void init() {
    Logging.i(TAG, "init , state: " + mState);
    // A second init while kit objects exist is ignored; release must null them first.
    if (mHwAudioKit != null || mHwAudioKaraokeFeatureKit != null) {
      Logging.w(TAG, "init warning, state: " + mState);
      return;
    }
    try {
      mHwAudioKit = new HwAudioKit(mContext, iAudioKitCallback);
      mHwAudioKit.initialize();
      mHwAudioKaraokeFeatureKit =
          (HwAudioKaraokeFeatureKit)
              mHwAudioKit.createFeature(HwAudioKit.FeatureType.HWAUDIO_FEATURE_KARAOKE);
      mState = HW_AUDIOKIT_INIT;
    } catch (Exception e) {
      mState = HW_AUDIOKIT_UN_SUPPORT;
      Logging.e(TAG, "init  exception: " + e.getMessage());
    }
  }

  @Override
  public void release() {
    Logging.i(TAG, "release , state: " + mState);
    mState = HW_AUDIOKIT_UN_SUPPORT;
    // Clearing the pending request means a later init starts with no deferred start.
    pendingEnableEarBack = null;
    if (mHwAudioKit != null) {
      mHwAudioKit.destroy();
      mHwAudioKit = null;
    }
    if (mHwAudioKaraokeFeatureKit != null) {
      mHwAudioKaraokeFeatureKit.destroy();
      mHwAudioKaraokeFeatureKit = null;
    }
  }

  @Override
  public int setEarBackVolume(int earBackVolume) {
    if (mHwAudioKaraokeFeatureKit == null || mState == HW_AUDIOKIT_UN_SUPPORT) {
      return 30004;
    }
    // The volume is stored before the readiness check so a deferred start can apply it; until then
    // the call reports 0.
    this.earBackVolume = earBackVolume;
    if (!canStartHwEarBack()) {
      // wait for kit ready
      return 0;
    }
    try {
      int ret =
          mHwAudioKaraokeFeatureKit.setParameter(
              HwAudioKaraokeFeatureKit.ParameName.CMD_SET_VOCAL_VOLUME_BASE, earBackVolume);
      if (ret != 0) {
        Logging.w(TAG, "setEarBackVolume failed, ret: " + ret);
        return 30001;
      }
    } catch (Exception e) {
      Logging.e(TAG, "setEarBackVolume  exception: " + e.getMessage());
      return 30001;
    }
    return 0;
  }

  @Override
  public int startHardwareEarBack() {
    // Returns 30004 when init has not created the feature or the state was reset, 30001 when the
    // kit call fails or throws.
    if (mHwAudioKaraokeFeatureKit == null || mState == HW_AUDIOKIT_UN_SUPPORT) {
      Logging.w(TAG, "startHardwareEarBack failed kit is null , state: " + mState);
      return 30004;
    }
    if (!canStartHwEarBack()) {
      // wait for kit ready
      Logging.w(TAG, "startHardwareEarBack wait for ready ");
      pendingEnableEarBack = true;
      return 0;
    }
    pendingEnableEarBack = null;
    try {
      int ret = mHwAudioKaraokeFeatureKit.enableKaraokeFeature(true);
      if (ret != 0) {
        // A refused enable marks the backend unsupported, so isEarBackSupported turns false and
        // later start and volume calls return 30004.
        mState = HW_AUDIOKIT_UN_SUPPORT;
        Logging.w(TAG, "startHardwareEarBack failed, ret: " + ret);
        return 30001;
      }
    } catch (Exception e) {
      mState = HW_AUDIOKIT_UN_SUPPORT;
      Logging.e(TAG, "startHardwareEarBack  exception: " + e.getMessage());
      return 30001;
    }
    return 0;
  }

  @Override
  public int stopHardwareEarBack() {
    // Stop checks only that the feature exists, not the state, so it still reaches the kit after a
    // failed start.
    if (mHwAudioKaraokeFeatureKit == null) {
      Logging.w(TAG, "stopHardwareEarBack failed mHwAudioKaraokeFeatureKit is null ");
      return 30004;
    }
    try {
      pendingEnableEarBack = null;
      int ret = mHwAudioKaraokeFeatureKit.enableKaraokeFeature(false);
      if (ret != 0) {
        Logging.w(TAG, "stopHardwareEarBack failed, ret: " + ret);
        return 30001;
      }
    } catch (Exception e) {
      Logging.e(TAG, "stopHardwareEarBack  exception: " + e.getMessage());
      return 30001;
    }
    return 0;
  }

  private boolean canStartHwEarBack() {
    return (mState & HW_AUDIOKIT_READY) != HW_AUDIOKIT_UN_SUPPORT
        && (mState & HW_AUDIOKIT_KARAOKE_READY) != HW_AUDIOKIT_UN_SUPPORT;
  }

  @Override
  public boolean isEarBackSupported() {
    // True from a successful init onward, before the ready bits arrive, so supported does not mean
    // start acts at once.
    return mState != HW_AUDIOKIT_UN_SUPPORT;
  }
}
