/*
 * Holds one snapshot of video send bandwidth-estimation figures for a user, which native code
 * fills in through the setters marked as called by native. Instances come only from obtain(),
 * which takes an object from a small static pool of soft references under a lock, or builds a new
 * one. Every object it hands out is first reset to zeros. The getters and toString read the values
 * back.
 */
package com.netease.lava.api.model.stats;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.Locale;
import java.util.Queue;

@Keep
public class RTCEngineVideoSendBweStats {
    private long userID;
    private int availableSendBandwidth;
    private int targetEncBitrate;
    private int actualEncBitrate;
    private int transmitBitrate;
    private int retransmitBitrate;
    private long bucketDelay;

    private static final int BWE_STATS_OBJECT_POOL_MAX_SIZE = 2;
    /**
     * Soft references let the garbage collector clear pooled objects under memory pressure. Here
     * the size constant only sets the deque's initial capacity.
     */
    private static Queue<SoftReference<RTCEngineVideoSendBweStats>> mPool = new ArrayDeque<>(BWE_STATS_OBJECT_POOL_MAX_SIZE);
    private static final Object mPoolSync = new Object();

    @CalledByNative
    @Keep
    public static RTCEngineVideoSendBweStats obtain() {
        RTCEngineVideoSendBweStats stats = null;
        synchronized (mPoolSync) {
            if (mPool.size() > 0) {
                // A polled reference may already have been cleared, so get() can return null; the
                // null check below then builds a fresh object.
                stats = mPool.poll().get();
            }
            if (stats == null) {
                stats = new RTCEngineVideoSendBweStats();
            }
            // A pooled object still holds the previous sample's values, so every path zeroes it
            // before returning.
            stats.reset();
            return stats;
        }
    }

    /**
     * Private, so obtain() is the only way to get an instance.
     */
    private RTCEngineVideoSendBweStats() {
    }

    private void reset() {
        userID = 0;
        availableSendBandwidth = 0;
        targetEncBitrate = 0;
        actualEncBitrate = 0;
        transmitBitrate = 0;
        retransmitBitrate = 0;
        bucketDelay = 0;
    }

    public int getActualEncBitrate() {
        return actualEncBitrate;
    }

    public int getAvailableSendBandwidth() {
        return availableSendBandwidth;
    }

    public long getBucketDelay() {
        return bucketDelay;
    }

    public int getRetransmitBitrate() {
        return retransmitBitrate;
    }

    public int getTargetEncBitrate() {
        return targetEncBitrate;
    }

    public int getTransmitBitrate() {
        return transmitBitrate;
    }

    public long getUserID() {
        return userID;
    }

    @CalledByNative
    @Keep
    public void setActualEncBitrate(int actualEncBitrate) {
        this.actualEncBitrate = actualEncBitrate;
    }

    @CalledByNative
    @Keep
    public void setAvailableSendBandwidth(int availableSendBandwidth) {
        this.availableSendBandwidth = availableSendBandwidth;
    }

    @CalledByNative
    @Keep
    public void setBucketDelay(long bucketDelay) {
        this.bucketDelay = bucketDelay;
    }

    @CalledByNative
    @Keep
    public void setRetransmitBitrate(int retransmitBitrate) {
        this.retransmitBitrate = retransmitBitrate;
    }

    @CalledByNative
    @Keep
    public void setTargetEncBitrate(int targetEncBitrate) {
        this.targetEncBitrate = targetEncBitrate;
    }

    @CalledByNative
    @Keep
    public void setTransmitBitrate(int transmitBitrate) {
        this.transmitBitrate = transmitBitrate;
    }

    @CalledByNative
    @Keep
    public void setUserID(long userID) {
        this.userID = userID;
    }

    @Override
    public String toString() {
        // Locale.CHINA keeps number formatting fixed whatever the device locale is. userID is not
        // part of the text.
        return String.format(Locale.CHINA,
                "availableSendBandwidth: %d\n" +
                "targetEncBitrate: %d\n" +
                "actualEncBitrate: %d\n" +
                "transmitBitrate: %d\n" +
                "retransmitBitrate: %d\n" +
                "bucketDelay: %d",
                availableSendBandwidth,
                targetEncBitrate,
                actualEncBitrate,
                transmitBitrate,
                retransmitBitrate,
                bucketDelay
                );
    }

}
