/*
 * Overrides the AEC type and NS level keys with 0 while the audio output device is 1 or 3.
 * contains reports both keys as present on every device. adapt returns the override or null, so
 * this item yields no value for any other key.
 */
package com.netease.lava.nertc.compat.info;

import com.netease.lava.nertc.compat.CompatibleKey;

import java.util.HashMap;
import java.util.Map;

/**
 * 按音频输出设备覆盖指定 key 的 adapt 结果
 */
public class OverrideAllCompatItem extends CompatItem {

    private static final String TAG = "OverrideAllCompatItem";

    private AudioOutputCompat audioOutputCompat;

    public OverrideAllCompatItem(CompatInfo info) {
        super(info);
        audioOutputCompat = new AudioOutputCompat();
        prepareConfig();
    }

    @Override
    public void prepareConfig() {
    }

    /**
     * The new value takes effect on the next adapt call; the default of 0 leaves the override off.
     */
    public void setAudioOutputDevice(int audioOutputDevice) {
        audioOutputCompat.audioOutputDevice = audioOutputDevice;
    }

    @Override
    public Object adapt(String name) {
        // Outside devices 1 and 3 a known key still returns null here, while contains reports it
        // as present.
        if (audioOutputCompat.shouldHijack(name)) {
            return audioOutputCompat.hijack(name);
        }
        return null;
    }

    @Override
    public boolean contains(String name) {
        if (audioOutputCompat.shouldHijack(name)) {
            return true;
        }
        return false;
    }

    private static class AudioOutputCompat {

        private Map<String, Object> core;

        private int audioOutputDevice;

        AudioOutputCompat() {
            core = new HashMap<>();
            core.put(CompatibleKey.KEY_AUDIO_AEC_TYPE.key, 0);
            core.put(CompatibleKey.KEY_AUDIO_NS_LEVEL.key, 0);
        }

        private boolean use() {
            // 仅对输出设备 1 和 3 生效
            return audioOutputDevice == 1 || audioOutputDevice == 3;
        }

        Object hijack(String name) {
            return use() ? core.get(name) : null;
        }

        boolean shouldHijack(String name) {
            return core.containsKey(name);
        }
    }
}
