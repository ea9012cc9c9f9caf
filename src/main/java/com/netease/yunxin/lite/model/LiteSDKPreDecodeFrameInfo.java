/*
 * Describes one encoded frame before it is decoded; this is the object that
 * LiteSDKPreDecodeObserver.onFrame receives. Native code creates it through the private
 * constructor and fills it through the private setters. Audio details go into audioInfo and video
 * details into videoInfo, while the other setters fill fields shared by both media types.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.predecoder.NERtcPreDecodeFrameInfo;
import com.netease.lava.webrtc.CalledByNative;

import java.nio.ByteBuffer;

public class LiteSDKPreDecodeFrameInfo extends NERtcPreDecodeFrameInfo {

    @CalledByNative
    private LiteSDKPreDecodeFrameInfo() {

    }

    /**
     * Writes into the inherited audioInfo object instead of replacing it, so that object must
     * already exist.
     */
    @CalledByNative
    private void setAudioInfo(long perTimeMs, int toc) {
        this.audioInfo.perTimeMs = perTimeMs;
        this.audioInfo.toc = toc;
    }

    /**
     * Sets the fields of the existing videoInfo object in place, just as setAudioInfo does for
     * audio.
     */
    @CalledByNative
    private void setVideoInfo(int width, int height, boolean isKeyFrame) {
        this.videoInfo.width = width;
        this.videoInfo.height = height;
        this.videoInfo.isKeyFrame = isKeyFrame;
    }

    @CalledByNative
    private void setCodec(String codec) {
        this.codec = codec;
    }

    /**
     * Stores the buffer reference itself, not a copy. The length field is set separately by
     * setLength and is not taken from the buffer.
     */
    @CalledByNative
    private void setData(ByteBuffer byteBuffer) {
        this.data = byteBuffer;
    }

    @CalledByNative
    private void setLength(int length) {
        this.length = length;
    }

    /**
     * Main and sub stream are told apart by a boolean here, not by a LiteSDKMediaStreamType code.
     */
    @CalledByNative
    private void setMainStream(boolean mainStream) {
        this.isMainStream = mainStream;
    }

    @CalledByNative
    private void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    @CalledByNative
    private void setTimestampMs(long timestampMs) {
        this.timestampMs = timestampMs;
    }

    @CalledByNative
    private void setUid(long uid) {
        this.uid = uid;
    }
}
