/*
 * Creates the Android playback-capture configuration builder from a static method, binding it to a
 * granted MediaProjection so callers can then choose which playback usages to capture.
 */
package com.netease.lava.webrtc.voiceengine;

import android.media.AudioPlaybackCaptureConfiguration;
import android.media.projection.MediaProjection;

public abstract class AudioPlaybackCaptureFactory {
  public static AudioPlaybackCaptureConfiguration.Builder
  createPlaybackCaptureBuilder(MediaProjection mediaProjectionPermissionResultData) {
    return new AudioPlaybackCaptureConfiguration.Builder(mediaProjectionPermissionResultData);
  }
}
