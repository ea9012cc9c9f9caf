/*
 * Converts public live stream task info into the lower-layer task info in one static pass, copying
 * plain fields and mapping each public enum to its lower-layer counterpart. A null input or a null
 * live mode makes it log an error and return null. The optional sections (layout, background
 * images, user transcoding, config) are built only when present and otherwise left unset by this
 * code. Enum values with no matching case leave the target field as the new object had it.
 */
package com.netease.lava.nertc.impl.live;

import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo;
import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.model.live.LiteSDKLiveConfig;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamImageInfo;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamLayout;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamTaskInfo;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamUserTranscoding;

/**
 * Live Helper
 */
public class NERtcLiveStreamHelper {
  private static final String TAG = "NERtcLiveStreamHelper";

  /**
   * Convert task information
   *
   * @param info Task information
   * @return Conversion result
   */
  public static LiteSDKLiveStreamTaskInfo convertLiveStreamTaskInfo(NERtcLiveStreamTaskInfo info) {
    // A null input is logged and returns null, so callers must handle a null result.
    if (info == null) {
      Logging.e(TAG, "convertLiveStreamTaskInfo: task info is null");
      return null;
    }

    // Task id, url and server record flag are copied before the live mode check, but this partly
    // filled object is thrown away if that check then fails.
    LiteSDKLiveStreamTaskInfo liteSDKLiveStreamTaskInfo = new LiteSDKLiveStreamTaskInfo();
    liteSDKLiveStreamTaskInfo.taskId = info.taskId;
    liteSDKLiveStreamTaskInfo.url = info.url;
    liteSDKLiveStreamTaskInfo.serverRecordEnabled = info.serverRecordEnabled;

    //Live broadcast mode
    if (info.liveMode == null) {
      Logging.e(TAG, "convertLiveStreamTaskInfo: liveMode is null");
      return null;
    }

    // A mode outside the two handled cases falls to default and leaves liveMode as the new object
    // had it.
    switch (info.liveMode) {
      case kNERtcLsModeVideo:
        liteSDKLiveStreamTaskInfo.liveMode = LiteSDKLiveStreamTaskInfo.LiteSDKLiveStreamMode.kLiteSDKLsModeVideo;
        break;
      case kNERtcLsModeAudio:
        liteSDKLiveStreamTaskInfo.liveMode = LiteSDKLiveStreamTaskInfo.LiteSDKLiveStreamMode.kLiteSDKLsModeAudio;
        break;
      default:
        break;
    }

    //layout
    if (info.layout != null) {
      //layout
      liteSDKLiveStreamTaskInfo.layout = new LiteSDKLiveStreamLayout();
      liteSDKLiveStreamTaskInfo.layout.width = info.layout.width;
      liteSDKLiveStreamTaskInfo.layout.height = info.layout.height;
      // The mask keeps only the low 24 bits, so the top byte is dropped: 0x80FF0000 becomes
      // 0x00FF0000 and 0xFFFFFFFF becomes 0x00FFFFFF.
      liteSDKLiveStreamTaskInfo.layout.backgroundColor =
              info.layout.backgroundColor & 0xFFFFFF;

      //backgroundImg
      if (info.layout.backgroundImgList != null && !info.layout.backgroundImgList.isEmpty()) {
        // A non-empty image list takes priority and the single backgroundImg is then ignored; an
        // empty or null list falls through to the single image.
        liteSDKLiveStreamTaskInfo.layout.backgroundImgArray =
                new LiteSDKLiveStreamImageInfo[info.layout.backgroundImgList.size()];
        for (int i = 0; i < info.layout.backgroundImgList.size(); i++) {
          LiteSDKLiveStreamImageInfo imageInfo = new LiteSDKLiveStreamImageInfo();
          // Each list element must be non-null; its fields are read by index one at a time into a
          // new lower-layer image.
          imageInfo.url = info.layout.backgroundImgList.get(i).url;
          imageInfo.x = info.layout.backgroundImgList.get(i).x;
          imageInfo.y = info.layout.backgroundImgList.get(i).y;
          imageInfo.width = info.layout.backgroundImgList.get(i).width;
          imageInfo.height = info.layout.backgroundImgList.get(i).height;
          imageInfo.zOrder = info.layout.backgroundImgList.get(i).zOrder;
          liteSDKLiveStreamTaskInfo.layout.backgroundImgArray[i] = imageInfo;
        }
      } else if(info.layout.backgroundImg != null) {
        // The single image is wrapped in a one-element array so both background sources reach the
        // lower layer in the same array form.
        liteSDKLiveStreamTaskInfo.layout.backgroundImgArray =
                new LiteSDKLiveStreamImageInfo[1];
        LiteSDKLiveStreamImageInfo imageInfo = new LiteSDKLiveStreamImageInfo();
        imageInfo.url = info.layout.backgroundImg.url;
        imageInfo.x = info.layout.backgroundImg.x;
        imageInfo.y = info.layout.backgroundImg.y;
        imageInfo.width = info.layout.backgroundImg.width;
        imageInfo.height = info.layout.backgroundImg.height;
        liteSDKLiveStreamTaskInfo.layout.backgroundImgArray[0] = imageInfo;
      }

      //userTranscoding
      if (info.layout.userTranscodingList != null) {
        // Unlike the background list, an empty transcoding list still yields a zero-length array;
        // only a null list leaves the field unset.
        liteSDKLiveStreamTaskInfo.layout.userTranscodingArray =
                new LiteSDKLiveStreamUserTranscoding[info.layout.userTranscodingList.size()];
        for (int i = 0; i < liteSDKLiveStreamTaskInfo.layout.userTranscodingArray.length; i++) {
          liteSDKLiveStreamTaskInfo.layout.userTranscodingArray[i] = new LiteSDKLiveStreamUserTranscoding();
          liteSDKLiveStreamTaskInfo.layout.userTranscodingArray[i].uid = info.layout.userTranscodingList.get(i).uid;
          liteSDKLiveStreamTaskInfo.layout.userTranscodingArray[i].videoPush = info.layout.userTranscodingList.get(i).videoPush;
          liteSDKLiveStreamTaskInfo.layout.userTranscodingArray[i].audioPush = info.layout.userTranscodingList.get(i).audioPush;
          // Every entry starts as the fit scale mode, so a null adaption or an unmatched value
          // ends up as fit; only the crop-fill case changes it.
          LiteSDKLiveStreamUserTranscoding.LiteSDKLiveStreamVideoScaleMode
                  liveStreamVideoScaleMode = LiteSDKLiveStreamUserTranscoding.LiteSDKLiveStreamVideoScaleMode.kLiteSDKLsModeVideoScaleFit;
          liteSDKLiveStreamTaskInfo.layout.userTranscodingArray[i].adaption =
                  liveStreamVideoScaleMode;
          if (info.layout.userTranscodingList.get(i).adaption != null) {
            switch (info.layout.userTranscodingList.get(i).adaption) {
              case kNERtcLsModeVideoScaleFit:
                liteSDKLiveStreamTaskInfo.layout.userTranscodingArray[i].adaption =
                        liveStreamVideoScaleMode;
                break;
              case kNERtcLsModeVideoScaleCropFill:
                liteSDKLiveStreamTaskInfo.layout.userTranscodingArray[i].adaption =
                        LiteSDKLiveStreamUserTranscoding.LiteSDKLiveStreamVideoScaleMode.kLiteSDKLsModeVideoScaleCropFill;
                break;
              default:
                break;
            }
          }
          // Position, size and z-order are copied as given, with no check against the layout width
          // and height.
          liteSDKLiveStreamTaskInfo.layout.userTranscodingArray[i].x = info.layout.userTranscodingList.get(i).x;
          liteSDKLiveStreamTaskInfo.layout.userTranscodingArray[i].y = info.layout.userTranscodingList.get(i).y;
          liteSDKLiveStreamTaskInfo.layout.userTranscodingArray[i].width = info.layout.userTranscodingList.get(i).width;
          liteSDKLiveStreamTaskInfo.layout.userTranscodingArray[i].height = info.layout.userTranscodingList.get(i).height;
          liteSDKLiveStreamTaskInfo.layout.userTranscodingArray[i].zOrder = info.layout.userTranscodingList.get(i).zOrder;
        }
      }
    }

    // config
    if (info.config != null) {
      // Config is rebuilt field by field; sample rate and codec profile each map case by case and
      // stay unset when null or unmatched.
      liteSDKLiveStreamTaskInfo.config = new LiteSDKLiveConfig();
      liteSDKLiveStreamTaskInfo.config.singleVideoPassThrough = info.config.singleVideoPassThrough;
      liteSDKLiveStreamTaskInfo.config.audioBitrate = info.config.audioBitrate;

      if (info.config.sampleRate != null) {
        switch (info.config.sampleRate) {
          case NERtcLiveStreamAudioSampleRate32000:
            liteSDKLiveStreamTaskInfo.config.sampleRate =
                    LiteSDKLiveConfig.LiteSDKLiveStreamAudioSampleRate.LiteSDKLiveStreamAudioSampleRate32000;
            break;
          case NERtcLiveStreamAudioSampleRate44100:
            liteSDKLiveStreamTaskInfo.config.sampleRate =
                    LiteSDKLiveConfig.LiteSDKLiveStreamAudioSampleRate.LiteSDKLiveStreamAudioSampleRate44100;
            break;
          case NERtcLiveStreamAudioSampleRate48000:
            liteSDKLiveStreamTaskInfo.config.sampleRate =
                    LiteSDKLiveConfig.LiteSDKLiveStreamAudioSampleRate.LiteSDKLiveStreamAudioSampleRate48000;
            break;
          default:
            break;
        }
      }

      liteSDKLiveStreamTaskInfo.config.channels = info.config.channels;
      if (info.config.audioCodecProfile != null) {
        switch (info.config.audioCodecProfile) {
          case NERtcLiveStreamAudioCodecProfileLCAAC:
            liteSDKLiveStreamTaskInfo.config.audioCodecProfile =
                    LiteSDKLiveConfig.LiteSDKLiveStreamAudioCodecProfile.LiteSDKLiveStreamAudioCodecProfileLCAAC;
            break;
          case NERtcLiveStreamAudioCodecProfileHEAAC:
            liteSDKLiveStreamTaskInfo.config.audioCodecProfile =
                    LiteSDKLiveConfig.LiteSDKLiveStreamAudioCodecProfile.LiteSDKLiveStreamAudioCodecProfileHEAAC;
            break;
          default:
            break;
        }
      }

      liteSDKLiveStreamTaskInfo.config.interruptedPlaceImage = info.config.interruptedPlaceImage;
      // extraInfo is copied only when config is present; with a null config the result's extraInfo
      // stays unset.
      liteSDKLiveStreamTaskInfo.extraInfo = info.extraInfo;
    }
    return liteSDKLiveStreamTaskInfo;
  }
}
