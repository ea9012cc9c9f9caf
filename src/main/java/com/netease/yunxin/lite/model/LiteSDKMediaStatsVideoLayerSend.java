/*
 * Holds send-side statistics for one video layer, filled field by field from native code after the
 * private constructor creates the instance. Unlike the receive-side layer, these setters are
 * public, so Java code can also overwrite values. Each setter copies its argument directly into a
 * field inherited from NERtcVideoLayerSendStats, with no checks.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.stats.NERtcVideoLayerSendStats;
import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LiteSDKMediaStatsVideoLayerSend extends NERtcVideoLayerSendStats {

    @CalledByNative
    private LiteSDKMediaStatsVideoLayerSend() {
    }

    @CalledByNative
    public void setCaptureFrameRate(int frameRate) {
        captureFrameRate = frameRate;
    }

    /**
     * Capture dimensions go to capHeight and capWidth, which are kept apart from the width and
     * height set further down.
     */
    @CalledByNative
    public void setCaptureHeight(int height) {
        capHeight = height;
    }

    @CalledByNative
    public void setCaptureWidth(int width) {
        capWidth = width;
    }

    /**
     * The codec name is stored in encoderName.
     */
    @CalledByNative
    public void setCodecName(String codename) {
        encoderName = codename;
    }

    @CalledByNative
    public void setDropBwStrategyEnabled(boolean dropBwStrategyEnabled) {
        this.dropBwStrategyEnabled = dropBwStrategyEnabled;
    }

    @CalledByNative
    public void setEncoderBitrate(int bitrate) {
        encoderBitrate = bitrate;
    }

    @CalledByNative
    public void setEncoderFrameRate(int frameRate) {
        encoderOutputFrameRate = frameRate;
    }

    @CalledByNative
    public void setHeight(int height) {
        this.height = height;
    }

    @CalledByNative
    public void setLayerType(int layerType) {
        this.layerType = layerType;
    }

    @CalledByNative
    public void setRenderFrameRate(int frameRate) {
        renderFrameRate = frameRate;
    }

    /**
     * The sent bitrate is stored in sendBitrate, while the encoder and target bitrates keep their
     * own fields.
     */
    @CalledByNative
    public void setSentBitrate(int bitrate) {
        sendBitrate = bitrate;
    }

    @CalledByNative
    public void setSentFrameRate(int frameRate) {
        sentFrameRate = frameRate;
    }

    @CalledByNative
    public void setTargetBitrate(int bitrate) {
        targetBitrate = bitrate;
    }

    @CalledByNative
    public void setWidth(int width) {
        this.width = width;
    }
}
