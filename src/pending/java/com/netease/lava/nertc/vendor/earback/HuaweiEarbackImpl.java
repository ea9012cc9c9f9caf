/*
 * Provides hardware ear monitoring through the karaoke feature of the Huawei audio kit, with one
 * lazily created instance. The constructor creates a callback, initializes the kit and creates the
 * karaoke feature. The callback's result code sets mState and the support flag that
 * isEarBackSupported returns. Start, stop and volume calls go to the feature kit, and they return
 * -1 when it is missing or a call throws. Both kits are destroyed only in finalize.
 */
package com.netease.lava.nertc.vendor.earback;

import android.content.Context;

import com.huawei.multimedia.audiokit.interfaces.HwAudioKaraokeFeatureKit;
import com.huawei.multimedia.audiokit.interfaces.HwAudioKit;
import com.huawei.multimedia.audiokit.interfaces.IAudioKitCallback;
import com.netease.lava.webrtc.voiceengine.IHardwareEarback;

public class HuaweiEarbackImpl implements IHardwareEarback {

    /**
     * These are the values the callback stores in mState. Its initial value of -1 means no result
     * has arrived yet.
     */
    public static final int HW_AUDIOKIT_NOT_SUPPORTED = 0;
    public static final int HW_AUDIOKIT_READY = 1;
    public static final int HW_AUDIOKIT_RELEASED = 2;
    public static final int HW_AUDIOKIT_KARAOKE_READY = 3;

    HwAudioKit mHwAudioKit;
    HwAudioKaraokeFeatureKit mHwAudioKaraokeFeatureKit;
    private boolean isPlatformSupported = false;
    private int mState = -1;
    private IAudioKitCallback callBack;
    private Context mContext;

    private static volatile HuaweiEarbackImpl mInstance = null;

    /**
     * get instance
     */
    public static HuaweiEarbackImpl getInstance(Context context) {
        if (mInstance == null) {
            synchronized (HuaweiEarbackImpl.class) {
                if (mInstance == null) {
                    mInstance = new HuaweiEarbackImpl(context);
                }
            }
        }
        return mInstance;
    }

    private HuaweiEarbackImpl(Context context) {
        try {
            callBack = new IAudioKitCallback() {
                @Override
                public void onResult(int resultCode) {
                    try {
                        // Code 0 means ready, and support is then asked from the kit. Code 1000
                        // means karaoke is ready and counts as supported. Any other code only
                        // marks the state unsupported, so the support flag keeps its earlier
                        // value.
                        switch (resultCode) {
                            case 0:
                                mState = HW_AUDIOKIT_READY;
                                isPlatformSupported = mHwAudioKit.isFeatureSupported(HwAudioKit.FeatureType.HWAUDIO_FEATURE_KARAOKE);
                                break;
                            case 1000:
                                mState = HW_AUDIOKIT_KARAOKE_READY;
                                isPlatformSupported = true;
                                break;
                            default:
                                mState = HW_AUDIOKIT_NOT_SUPPORTED;
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            mContext = context;
            mHwAudioKit = new HwAudioKit(mContext, callBack);
            mHwAudioKit.initialize();

            // If initialize or createFeature throws, the feature kit stays null and every feature
            // method returns -1.
            mHwAudioKaraokeFeatureKit = (HwAudioKaraokeFeatureKit) mHwAudioKit
                    .createFeature(HwAudioKit.FeatureType.HWAUDIO_FEATURE_KARAOKE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        if (mHwAudioKit != null) {
            mHwAudioKit.destroy();
        }
        if (mHwAudioKaraokeFeatureKit != null) {
            mHwAudioKaraokeFeatureKit.destroy();
        }
        super.finalize();
    }

    @Override
    public boolean isEarBackSupported() {
        // This is false until a callback result has set it.
        return isPlatformSupported;
    }

    @Override
    public int setEarBackVolume(int volume) {
        int ret = -1;
        try {
            if(mHwAudioKaraokeFeatureKit == null) {
                return ret;
            }
            // The kit's result is returned as is. It stays -1 only if the call throws.
            ret = mHwAudioKaraokeFeatureKit.setParameter(HwAudioKaraokeFeatureKit.ParameName.CMD_SET_VOCAL_VOLUME_BASE, volume);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public int startHardwareEarBack() {
        int ret = -1;
        try {
            if(mHwAudioKaraokeFeatureKit == null) {
                return ret;
            }
            ret = mHwAudioKaraokeFeatureKit.enableKaraokeFeature(true);
            // Volume is set to 100 after enabling. Its result is ignored, so ret reflects only the
            // enable call.
            setEarBackVolume(100);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public int stopHardwareEarBack() {
        int ret = -1;
        try {
            if(mHwAudioKaraokeFeatureKit == null) {
                return ret;
            }
            ret = mHwAudioKaraokeFeatureKit.enableKaraokeFeature(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

}
