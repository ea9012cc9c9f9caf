/*
 * Hands out a new, unconfigured AudioRecord.Builder on every call.
 */
package com.netease.lava.webrtc.voiceengine;

import android.media.AudioRecord;

public abstract class AudioRecordBuilderFactory {
  public static AudioRecord.Builder createAudioRecordBuilder() {
    return new AudioRecord.Builder();
  }
}
