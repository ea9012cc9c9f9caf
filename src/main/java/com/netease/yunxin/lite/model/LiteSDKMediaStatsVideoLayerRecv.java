/*
 * Holds receive-side statistics for one video layer. The private constructor and private setters,
 * all marked as called by native, let native code create an instance and push each value into
 * fields inherited from NERtcVideoLayerRecvStats, which Java readers then use. No setter checks or
 * converts its value: each copies its argument straight into one field.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.stats.NERtcVideoLayerRecvStats;
import com.netease.lava.webrtc.CalledByNative;

public class LiteSDKMediaStatsVideoLayerRecv extends NERtcVideoLayerRecvStats {

    @CalledByNative
    private LiteSDKMediaStatsVideoLayerRecv() {

    }

    /**
     * The codec name is stored in decoderName, so the parameter and the field go by different
     * names.
     */
    @CalledByNative
    private void setCodecName(String codeName) {
        this.decoderName = codeName;
    }

    /**
     * The decoder rate goes to decoderOutputFrameRate and the render rate below goes to
     * rendererOutputFrameRate.
     */
    @CalledByNative
    private void setDecoderFrameRate(int decoderFrameRate) {
        this.decoderOutputFrameRate = decoderFrameRate;
    }

    @CalledByNative
    private void setFrozenRate(int frozenRate) {
        this.frozenRate = frozenRate;
    }

    @CalledByNative
    private void setHeight(int height) {
        this.height = height;
    }

    @CalledByNative
    private void setLayerType(int layerType) {
        this.layerType = layerType;
    }

    @CalledByNative
    private void setPacketLossRate(int packetLossRate) {
        this.packetLossRate = packetLossRate;
    }

    @CalledByNative
    private void setPeerToPeerDelay(int peerToPeerDelay) {
        this.peerToPeerDelay = peerToPeerDelay;
    }

    @CalledByNative
    private void setReceivedBitrate(int receivedBitrate) {
        this.receivedBitrate = receivedBitrate;
    }

    /**
     * The received frame rate is stored in fps, not in a field named after it.
     */
    @CalledByNative
    private void setReceivedFrameRate(int receivedFrameRate) {
        this.fps = receivedFrameRate;
    }

    @CalledByNative
    private void setRenderFrameRate(int renderFrameRate) {
        this.rendererOutputFrameRate = renderFrameRate;
    }

    @CalledByNative
    private void setTotalFrozenTime(int totalFrozenTime) {
        this.totalFrozenTime = totalFrozenTime;
    }

    @CalledByNative
    private void setWidth(int width) {
        this.width = width;
    }
}
