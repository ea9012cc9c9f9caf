/*
 * Describes where one user's video sits on the mixed live canvas and whether that user's audio and
 * video are pushed, read by native code through the getters.
 */
package com.netease.yunxin.lite.model.live;

import com.netease.lava.webrtc.CalledByNative;

/**
 * 旁路直播用户布局
 */
public class LiteSDKLiveStreamUserTranscoding {
    @CalledByNative
    public long getUid() {
        return uid;
    }
    @CalledByNative
    public int getX() {
        return x;
    }
    @CalledByNative
    public int getY() {
        return y;
    }
    @CalledByNative
    public int getWidth() {
        return width;
    }

    @CalledByNative
    public int getHeight() {
        return height;
    }

    @CalledByNative
    public int getzOrder() {
        return zOrder;
    }

    @CalledByNative
    public boolean isVideoPush() {
        return videoPush;
    }

    @CalledByNative
    public boolean isAudioPush() {
        return audioPush;
    }

    @CalledByNative
    public int getAdaption() {
        // Sends the scale mode as its ordinal, so fit maps to 0 and crop-fill to 1.
        return adaption.ordinal();
    }

    public enum  LiteSDKLiveStreamVideoScaleMode {
        /**
         * 图像适应(留黑边)
         */
        kLiteSDKLsModeVideoScaleFit,

        /** 图像填充(裁边)*/
        kLiteSDKLsModeVideoScaleCropFill,
    }
    /**
     * uid starts at -1 until set. Both push flags start true, and the position, size and layer
     * fields start at 0.
     */
    public long uid = -1;
    public boolean videoPush = true;
    public boolean audioPush = true;
    public LiteSDKLiveStreamVideoScaleMode adaption = LiteSDKLiveStreamVideoScaleMode.kLiteSDKLsModeVideoScaleFit;
    public int x;
    public int y;
    public int width ;
    public int height;
    public int zOrder;
}
