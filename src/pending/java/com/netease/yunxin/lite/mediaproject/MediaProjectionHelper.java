/*
 * Static entry points through which native code hands a capture intent to one shared
 * MediaProjectionCallback and registers it with audio loopback or screen capture, so both
 * consumers count uses of the same projection. The first call creates the callback; later calls
 * update its intent.
 */
package com.netease.yunxin.lite.mediaproject;

import android.content.Intent;
import android.media.projection.MediaProjection;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.voiceengine.WebRtcAudioLoopBack;
import com.netease.yunxin.lite.annotation.Keep;
import com.netease.yunxin.lite.video.device.screencapture.ScreenCapturerAndroid;

@Keep
public class MediaProjectionHelper {

  private static MediaProjectionCallback mCallback;

  private static void setIntent(Intent intent) {
    if (mCallback == null) {
      mCallback = new MediaProjectionCallback(intent);
    } else {
      mCallback.updateIntent(intent);
    }
  }

  @CalledByNative
  public static void setIntentForAudioLoopback(
      Intent intent, MediaProjection.Callback projectionCallback) {
    setIntent(intent);
    WebRtcAudioLoopBack.setIntentCallback(mCallback);
    WebRtcAudioLoopBack.setMediaProjectionCallback(projectionCallback);
  }

  @CalledByNative
  public static void setIntentForScreen(Intent intent) {
    setIntent(intent);
    ScreenCapturerAndroid.setIntentCallback(mCallback);
  }
}
