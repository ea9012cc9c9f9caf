package com.netease.yunxin.lite.audio;

import com.netease.lava.webrtc.Logging;

/** Audio device helpers. */
public class AudioDeviceUtils {

    /** Logs the audio mode, stream type and audio source in use. */
    public static void logAudioProfile(String tag, int audioMode, int streamType, int audioSource) {
        Logging.d(tag, "audio profile: mode=" + audioMode + ", streamType=" + streamType + ", audioSource=" + audioSource);
    }
}
