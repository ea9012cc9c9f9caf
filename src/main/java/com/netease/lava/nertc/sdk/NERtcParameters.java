/*
 * Wraps one RtcParameters store behind typed keys. Each constant Key carries the string name of an
 * RtcParameters key plus a compile-time value type. set writes a value under that name and the
 * typed getters read it back. getRawParameters exposes the very store those methods write, so the
 * wrapper and anyone holding the raw store see the same entries.
 */
package com.netease.lava.nertc.sdk;

import com.netease.lava.nertc.impl.RtcParameters;

/** Typed engine parameters; the key names are those of {@link RtcParameters}. */
public class NERtcParameters {

    /**
     * T exists only at compile time, since a key stores nothing but its name. The type check
     * therefore happens where set and the getters are called.
     */
    public static final class Key<T> {
        private final String name;

        /**
         * Private, so keys come only from createSpecializedKey. That method binds whatever T the
         * caller names, and nothing checks that T matches the value type used for that name
         * elsewhere.
         */
        private Key(String name) {
            this.name = name;
        }

        public static <T> Key<T> createSpecializedKey(String name) {
            return new Key<>(name);
        }

        public String name() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Each constant reuses an RtcParameters name exactly, so a value set through this class and
     * one set on the raw store under the same string land on the same entry.
     */
    public static final Key<Boolean> KEY_AUTO_SUBSCRIBE_AUDIO = Key.createSpecializedKey(RtcParameters.KEY_AUTO_SUBSCRIBE_AUDIO);
    public static final Key<Boolean> KEY_AUTO_SUBSCRIBE_VIDEO = Key.createSpecializedKey(RtcParameters.KEY_AUTO_SUBSCRIBE_VIDEO);
    public static final Key<Boolean> KEY_AUTO_SUBSCRIBE_DATA = Key.createSpecializedKey(RtcParameters.KEY_AUTO_SUBSCRIBE_DATA);
    public static final Key<Boolean> KEY_VIDEO_LOCAL_PREVIEW_MIRROR = Key.createSpecializedKey(RtcParameters.KEY_VIDEO_LOCAL_PREVIEW_MIRROR);
    public static final Key<Boolean> KEY_SERVER_RECORD_AUDIO = Key.createSpecializedKey(RtcParameters.KEY_SERVER_RECORD_AUDIO);
    public static final Key<Boolean> KEY_SERVER_RECORD_VIDEO = Key.createSpecializedKey(RtcParameters.KEY_SERVER_RECORD_VIDEO);
    public static final Key<Boolean> KEY_SERVER_RECORD_SPEAKER = Key.createSpecializedKey(RtcParameters.KEY_SERVER_RECORD_SPEAKER);
    public static final Key<Integer> KEY_SERVER_RECORD_MODE = Key.createSpecializedKey(RtcParameters.KEY_SERVER_RECORD_MODE);
    public static final Key<String> KEY_VIDEO_ENCODE_MODE = Key.createSpecializedKey(RtcParameters.KEY_VIDEO_ENCODE_MODE);
    public static final Key<String> KEY_VIDEO_DECODE_MODE = Key.createSpecializedKey(RtcParameters.KEY_VIDEO_DECODE_MODE);
    public static final Key<Integer> KEY_VIDEO_CAMERA_TYPE = Key.createSpecializedKey(RtcParameters.KEY_VIDEO_CAMERA_TYPE);
    public static final Key<Boolean> KEY_PUBLISH_SELF_STREAM = Key.createSpecializedKey(RtcParameters.KEY_PUBLISH_SELF_STREAM);
    public static final Key<Integer> KEY_VIDEO_SEND_MODE = Key.createSpecializedKey(RtcParameters.KEY_VIDEO_SEND_MODE);
    public static final Key<Integer> KEY_SIMULATOR_THRESHOLD = Key.createSpecializedKey(RtcParameters.KEY_SIMULATOR_THRESHOLD);
    public static final Key<Boolean> KEY_AUDIO_BLUETOOTH_SCO = Key.createSpecializedKey(RtcParameters.KEY_AUDIO_BLUETOOTH_SCO);
    public static final Key<Boolean> KEY_DISABLE_VIDEO_DECODER = Key.createSpecializedKey(RtcParameters.KEY_DISABLE_VIDEO_DECODER);
    public static final Key<Boolean> KEY_ENABLE_1V1_MODEL = Key.createSpecializedKey(RtcParameters.KEY_ENABLE_1V1_MODEL);
    public static final Key<String> KEY_CUSTOM_EXTRA_INFO = Key.createSpecializedKey(RtcParameters.KEY_CUSTOM_EXTRA_INFO);
    public static final Key<Boolean> KEY_ENABLE_REPORT_VOLUME_WHEN_MUTE = Key.createSpecializedKey(RtcParameters.KEY_ENABLE_REPORT_VOLUME_WHEN_MUTE);
    public static final Key<Boolean> KEY_DISABLE_FIRST_USER_CREATE_CHANNEL = Key.createSpecializedKey(RtcParameters.KEY_DISABLE_FIRST_USER_CREATE_CHANNEL);
    public static final Key<Boolean> KEY_AUDIO_AI_NS_ENABLE = Key.createSpecializedKey(RtcParameters.KEY_AUDIO_AI_NS_ENABLE);

    private final RtcParameters mParameters = new RtcParameters();

    /**
     * setObject receives the value untyped. The Key<T> parameter is the only thing that keeps, for
     * example, a String out of a Boolean key.
     */
    public <T> void set(Key<T> key, T value) {
        mParameters.setObject(key.name(), value);
    }

    /**
     * Each getter passes only the key's name to the store and returns a primitive or String from
     * it.
     */
    public boolean getBoolean(Key<Boolean> key) {
        return mParameters.getBoolean(key.name());
    }

    public int getInteger(Key<Integer> key) {
        return mParameters.getInteger(key.name());
    }

    public String getString(Key<String> key) {
        return mParameters.getString(key.name());
    }

    /** The parameters as set; the engine consumes keys from it when applying them. */
    public RtcParameters getRawParameters() {
        // Returns the same instance that set writes to, not a copy.
        return mParameters;
    }

    @Override
    public String toString() {
        return mParameters.toString();
    }
}
