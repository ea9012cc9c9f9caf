/*
 * Holds the process-wide audio mode, capture source and playback stream type, starting from
 * voice-call defaults, and lets native code read and change them. Each native setter compares the
 * new value with the stored one and, only when it differs, passes the full triple to every
 * registered observer and logs it, then stores the value. Observers join and leave through a
 * static set.
 */
package com.netease.yunxin.lite.audio;

import android.media.AudioManager;
import android.media.MediaRecorder;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

import java.util.HashSet;
import java.util.Set;

@Keep
public class AudioDeviceCompatibility {
  private static final String TAG = "AudioDeviceCompatibility";

  public static int audioMode = AudioManager.MODE_IN_COMMUNICATION;
  public static int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
  public static int streamType = AudioManager.STREAM_VOICE_CALL;

  /**
   * Static set shared by all callers; adding the same observer twice keeps a single entry, so one
   * removal detaches it.
   */
  private static final Set<AudioDeviceCompatibilityObserver> sCompatibilityObservers = new HashSet<>();

  public interface AudioDeviceCompatibilityObserver {
    void onChanged(int audioSource, int streamType, int audioMode);
  }

  public static void addObserver(AudioDeviceCompatibilityObserver compatibilityObserver) {
    sCompatibilityObservers.add(compatibilityObserver);
  }

  public static void removeObserver(AudioDeviceCompatibilityObserver compatibilityObserver) {
    sCompatibilityObservers.remove(compatibilityObserver);
  }

  public static void notifyCompatibilityChange(int mediaSource, int sourceStreamType, int sourceAudioMode) {
    for (AudioDeviceCompatibilityObserver compatibilityObserver : sCompatibilityObservers) {
      compatibilityObserver.onChanged(mediaSource, sourceStreamType, sourceAudioMode);
    }
    AudioDeviceUtils.logAudioProfile(TAG, sourceAudioMode, sourceStreamType, mediaSource);
  }

  /**
   * Observers run before the field is updated, so during the callback getAudioMode still returns
   * the old value; changing mode 3 to 0 notifies with 0 while audioMode is still 3.
   */
  @CalledByNative
  private static void setAudioMode(int mode) {
    if (mode != audioMode) {
      notifyCompatibilityChange(audioSource, streamType, mode);
    }
    audioMode = mode;
  }

  @CalledByNative
  private static void setAudioSource (int source) {
    if (source != audioSource) {
      notifyCompatibilityChange(source, streamType, audioMode);
    }
    audioSource = source;
  }

  @CalledByNative
  private static void setStreamType (int type) {
    if (type != streamType) {
      notifyCompatibilityChange(audioSource, type, audioMode);
    }
    streamType = type;
  }

  @CalledByNative
  public static int getAudioMode () {
    return audioMode;
  }

  @CalledByNative
  public static int getAudioSource () {
    return audioSource;
  }

  @CalledByNative
  public static int getStreamType() {
    return streamType;
  }
}
