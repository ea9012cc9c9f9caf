package com.netease.lava.webrtc.voiceengine;

import android.content.Context;
import android.media.AudioManager;

import com.netease.lava.webrtc.ContextUtils;
import com.netease.lava.webrtc.Logging;

/** Log helpers of the voice engine. */
public final class WebRtcAudioUtils {
    private WebRtcAudioUtils() {
    }

    /** The calling thread's name and id, for log lines. */
    public static String getThreadInfo() {
        Thread thread = Thread.currentThread();
        return "@[name=" + thread.getName() + ", id=" + thread.getId() + "]";
    }

    /** Logs the audio manager's mode, speaker, microphone and music state. */
    public static void logAudioState(String tag) {
        AudioManager audioManager =
                (AudioManager) ContextUtils.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        Logging.d(tag, "Audio state: mode=" + audioManager.getMode()
                + ", speakerphone=" + audioManager.isSpeakerphoneOn()
                + ", microphone mute=" + audioManager.isMicrophoneMute()
                + ", music active=" + audioManager.isMusicActive());
    }
}
