/*
 * Shares one MediaProjection between screen capture and audio loopback by reference counting. Each
 * need callback increments the count and lazily builds the projection from the stored intent; each
 * stop callback decrements it, and the projection is stopped and dropped once the count reaches
 * zero or below. updateIntent swaps the intent without touching the count.
 */
package com.netease.yunxin.lite.mediaproject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.voiceengine.WebRtcAudioLoopBack;
import com.netease.yunxin.lite.util.ContextUtils;
import com.netease.yunxin.lite.video.device.screencapture.ScreenCapturerAndroid;

public class MediaProjectionCallback
    implements ScreenCapturerAndroid.ScreenCapturerIntentCallback,
        WebRtcAudioLoopBack.WebRtcAudioLoopBackIntentCallback {

  private final String TAG = "MediaProjectionCallback";
  private Intent mIntent;
  private MediaProjection mMediaProjection;
  private int mIntentUseCount = 0;

  MediaProjectionCallback(Intent intent) {
    Logging.i(TAG, "create  MediaProjectionCallback" + intent);
    mIntent = intent;
  }

  private void createMediaProjection() {
    if (mMediaProjection == null) {
      // The stored intent is passed with RESULT_OK as the result code; the projection is built
      // once and reused until stopped or the intent changes.
      mMediaProjection =
          ((MediaProjectionManager)
                  ContextUtils.getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE))
              .getMediaProjection(Activity.RESULT_OK, mIntent);
    }
  }

  private MediaProjection getMediaProjection() {
    // Example: screen and audio both ask, count 2 and one projection; screen stops, count 1 and it
    // stays; audio stops, count 0 and it is stopped.
    mIntentUseCount++;
    createMediaProjection();
    return mMediaProjection;
  }

  private void stopMediaProjection() {
    mIntentUseCount--;
    stopMediaProjectionIfNeed();
  }

  private void stopMediaProjectionIfNeed() {
    Logging.i(TAG, "stopMediaProjectionIfNeed");
    // With <= 0, a stop that had no matching need, which drives the count negative, still counts
    // as no users.
    if (mIntentUseCount <= 0 && mMediaProjection != null) {
      Logging.i(TAG, "stopMediaProjectionIfNeed count<=0 so stop mediaProjection");
      mMediaProjection.stop();
      mMediaProjection = null;
    }
  }

  @Override
  public MediaProjection onScreenCapturerNeedIntent() {
    Logging.i(TAG, "onScreenCapturerNeedIntent");
    return getMediaProjection();
  }

  @Override
  public MediaProjection onWebRtcAudioLoopBackNeedIntent() {
    Logging.i(TAG, "onWebRtcAudioLoopBackNeedIntent");
    return getMediaProjection();
  }

  @Override
  public void stopAudioLoopBack() {
    Logging.i(TAG, "stopAudioLoopBack");
    stopMediaProjection();
  }

  @Override
  public void stopScreenCapture() {
    Logging.i(TAG, "stopScreenCapture");
    stopMediaProjection();
  }

  public void updateIntent(Intent intent) {
    Logging.i(TAG, "updateIntent: " + intent);
    // This is an identity comparison. A different Intent object drops the projection reference, so
    // the next need callback builds from the new intent; the count keeps the users still active.
    if (mIntent != intent) {
      mIntent = intent;
      mMediaProjection = null;
      Logging.i(TAG, "updateIntent intent is change, update " + intent);
    }
  }
}
