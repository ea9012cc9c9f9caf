/*
 * Static entry points, marked as called from native code, that build hardware video decoder and
 * encoder factories. Each factory method packs its arguments into a CompatVideoCodecInfo, logs
 * them, and returns a factory holding that info with the given EGL context. The other methods
 * report whether H.264 hardware codecs exist, and whether a device model is on a built-in list
 * that excludes it from byte-mode or texture-mode hardware decoding. Nothing is cached, so each
 * call builds new objects.
 */
package com.netease.yunxin.lite.util;

import android.text.TextUtils;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.CompatVideoCodecInfo;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.HardwareVideoDecoderFactory;
import com.netease.lava.webrtc.HardwareVideoEncoderFactory;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.VideoDecoderFactory;
import com.netease.lava.webrtc.VideoEncoderFactory;
import com.netease.yunxin.lite.annotation.Keep;
import com.netease.yunxin.lite.video.VideoHwHelper;

import java.util.Arrays;

@Keep
class CodecHelper {
  private static final String TAG = "CodecHelper";
  /**
   * Entries are compared by exact, case-sensitive string equality with the model passed in, not by
   * prefix.
   */
  private static final String[] HW_DECODE_BYTE_MODE_BLACKLIST = new String[] {"PDVM00", "DUB-LX1"};
  /**
   * This list is empty, so the texture-mode check currently returns false for every model.
   */
  private static final String[] HW_DECODE_TEXTURE_MODE_BLACKLIST = new String[] {};

  /**
   * Both empty and null string arguments reach CompatVideoCodecInfo as null; each numeric argument
   * is stored unchanged.
   */
  @CalledByNative
  private static VideoDecoderFactory createDecoderFactory(
      EglBase.Context eglContext,
      String codecName,
      int decoderColorFormat,
      int initDropFrameCount,
      String videoCodecTypeName,
      boolean isMtkVideoTalk,
      int textureDelayTimeMs,
      int forceHardwareDecodeingForH264,
      int forceHardwareDecodeingForH265) {
    // TextUtils.isEmpty is true for null and "", so a caller passing "" gets the same result as
    // one passing null.
    if (TextUtils.isEmpty(codecName)) {
      codecName = null;
    }
    if (TextUtils.isEmpty(videoCodecTypeName)) {
      videoCodecTypeName = null;
    }

    CompatVideoCodecInfo compatVideoCodecInfo = new CompatVideoCodecInfo();
    compatVideoCodecInfo.setCodecName(codecName);
    compatVideoCodecInfo.setDecoderColorFormat(decoderColorFormat);
    compatVideoCodecInfo.setInitDropFrameCount(initDropFrameCount);
    compatVideoCodecInfo.setVideoCodecTypeName(videoCodecTypeName);
    compatVideoCodecInfo.setTextureDelayTimeMs(textureDelayTimeMs);
    compatVideoCodecInfo.setForceHardwareDecodeingForH264(forceHardwareDecodeingForH264);
    compatVideoCodecInfo.setForceHardwareDecodeingForH265(forceHardwareDecodeingForH265);

    Logging.i(
        TAG,
        "HW decoder compat:{"
            + "codecName:"
            + codecName
            + ", color:"
            + decoderColorFormat
            + ", dropFrame:"
            + initDropFrameCount
            + ", codecType:"
            + videoCodecTypeName
            + ", isMtkVideoTalk:"
            + isMtkVideoTalk
            + ", textureDelayTime:"
            + textureDelayTimeMs
            + ",forceH264Decoder:"
            + forceHardwareDecodeingForH264
            + ",forceH265Decoder:"
            + forceHardwareDecodeingForH265
            + "}");
    // The same EGL context is handed to the factory together with the filled-in compat info.
    return new HardwareVideoDecoderFactory(eglContext, compatVideoCodecInfo);
  }

  /**
   * Only codecName is changed from "" to null here; every int setting, such as profile, level and
   * key-frame interval, is stored and logged unchanged.
   */
  @CalledByNative
  private static VideoEncoderFactory createEncoderFactory(
          EglBase.Context eglContext,
          String codecName,
          int enYUVColorFormat,
          int enSurfaceColorFormat,
          int videoCodecProfile,
          int videoCodecLevel,
          int initDropFrameCount,
          int keyFrameIntervalSec,
          int forceKeyFrameIntervalMs,
          int brAdjustSecond,
          int forceHardwareEncodeingForH264,
          int forceHardwareEncodeingForH265) {
    if (TextUtils.isEmpty(codecName)) {
      codecName = null;
    }

    CompatVideoCodecInfo compatVideoCodecInfo = new CompatVideoCodecInfo();
    compatVideoCodecInfo.setCodecName(codecName);
    compatVideoCodecInfo.setEnYUVColorFormat(enYUVColorFormat);
    compatVideoCodecInfo.setEnSurfaceColorFormat(enSurfaceColorFormat);
    compatVideoCodecInfo.setProfile(videoCodecProfile);
    compatVideoCodecInfo.setLevel(videoCodecLevel);
    compatVideoCodecInfo.setInitDropFrameCount(initDropFrameCount);
    compatVideoCodecInfo.setKeyFrameIntervalSec(keyFrameIntervalSec);
    compatVideoCodecInfo.setForceKeyFrameIntervalMs(forceKeyFrameIntervalMs);
    compatVideoCodecInfo.setBrAdjustSecond(brAdjustSecond);
    compatVideoCodecInfo.setForceHardwareEncodeingForH264(forceHardwareEncodeingForH264);
    compatVideoCodecInfo.setForceHardwareEncodeingForH265(forceHardwareEncodeingForH265);
    Logging.i(
        TAG,
        "HW encoder compat:{"
            + "codecName:"
            + codecName
            + ", yuvColor:"
            + enYUVColorFormat
            + ",surfaceColor:"
            + enSurfaceColorFormat
            + ",profile:"
            + videoCodecProfile
            + ",level:"
            + videoCodecLevel
            + ",dropFrame:"
            + initDropFrameCount
            + ",keyFrameInterval:"
            + keyFrameIntervalSec
            + ",forceKeyFrameInterval:"
            + forceKeyFrameIntervalMs
            + ",brAdjustSecond:"
            + brAdjustSecond
            + ",forceH264Encoder:"
            + forceHardwareEncodeingForH264
            + ",forceH265Encoder:"
            + forceHardwareEncodeingForH265
            + "}");
    // Returns a new encoder factory on each call, built with this call's settings and EGL context.
    return new HardwareVideoEncoderFactory(eglContext, compatVideoCodecInfo);
  }

  /**
   * Passes the answer from VideoHwHelper straight through, with no caching or logging.
   */
  @CalledByNative
  private static boolean hasH264HwDecoder() {
    return VideoHwHelper.hasH264HwDecoder();
  }

  @CalledByNative
  private static boolean hasH264HwEncoder() {
    return VideoHwHelper.hasH264HwEncoder();
  }

  @CalledByNative
  private static boolean isHwDecodeByteModeBlackList(String deviceModel) {
    // List.contains compares with equals, so a null deviceModel matches no entry and returns
    // false; "PDVM00" matches but "pdvm00" does not.
    boolean isBlackList = Arrays.asList(HW_DECODE_BYTE_MODE_BLACKLIST).contains(deviceModel);
    if (isBlackList) {
      // The log line is written only when the model matches a list entry.
      Logging.i(TAG,"The Model: " + deviceModel + " in the local HW_DECODE_BYTE_MODE_BLACKLIST!");
    }
    return isBlackList;
  }

  @CalledByNative
  private static boolean isHwDecodeTextureModeBlackList(String deviceModel) {
    // Uses the same exact-match rule as the byte-mode check, but against the texture-mode list.
    boolean isBlackList = Arrays.asList(HW_DECODE_TEXTURE_MODE_BLACKLIST).contains(deviceModel);
    if (isBlackList) {
      Logging.i(TAG,"The Model: " + deviceModel + " in the local HW_DECODE_TEXTURE_MODE_BLACKLIST!");
    }
    return isBlackList;
  }
}
