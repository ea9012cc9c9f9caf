/*
 * Describes a voice clip to be transcribed: local path or remote URL, MIME type, sample rate,
 * duration and storage scene name. Instances are immutable and built only through the nested
 * builder, which requires the duration up front and takes the other values through optional with
 * methods. Reading the scene name falls back to the default IM scene when none was given.
 */
package com.netease.nimlib.sdk.v2.message.params;

import android.text.TextUtils;

import com.netease.nimlib.sdk.v2.storage.V2NIMStorageSceneConfig;

public class V2NIMVoiceToTextParams {

    private final String voicePath;

    private final String voiceUrl;

    private final String mimeType;

    private final String sampleRate;

    private final long duration;

    private final String sceneName;

    /**
     * Default values: empty path, URL and scene name, null MIME type and sample rate, and zero
     * duration.
     */
    private V2NIMVoiceToTextParams() {
        this("", "", null, null, 0, "");
    }

    private V2NIMVoiceToTextParams(String voicePath,
                                   String voiceUrl,
                                   String mimeType,
                                   String sampleRate,
                                   long duration,
                                   String sceneName) {
        this.voicePath = voicePath;
        this.voiceUrl = voiceUrl;
        this.mimeType = mimeType;
        this.sampleRate = sampleRate;
        this.duration = duration;
        this.sceneName = sceneName;
    }

    public long getDuration() {
        return duration;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getSampleRate() {
        return sampleRate;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either case returns the DEFAULT_IM
     * scene name instead of the stored value.
     */
    public String getSceneName() {
        if (TextUtils.isEmpty(sceneName)) {
            return V2NIMStorageSceneConfig.DEFAULT_IM.getSceneName();
        }

        return sceneName;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    /**
     * Prints the raw sceneName field rather than the getter's fallback, so an unset scene shows as
     * 'null' instead of the default scene.
     */
    @Override
    public String toString() {
        return "V2NIMVoiceToTextParams{"
                + "voicePath='" + voicePath + '\''
                + ", voiceUrl='" + voiceUrl + '\''
                + ", mimeType='" + mimeType + '\''
                + ", sampleRate='" + sampleRate + '\''
                + ", duration=" + duration
                + ", sceneName='" + sceneName + '\''
                + '}';
    }

    public final static class V2NIMVoiceToTextParamsBuilder {

        private String voicePath;

        private String voiceUrl;

        private String mimeType;

        private String sampleRate;

        /**
         * Final and set only through builder(long), so every builder and every params object it
         * builds carries the duration passed there.
         */
        private final long duration;

        private String sceneName;

        private V2NIMVoiceToTextParamsBuilder(long duration) {
            this.duration = duration;
        }

        public static V2NIMVoiceToTextParamsBuilder builder(long duration) {
            return new V2NIMVoiceToTextParamsBuilder(duration);
        }

        /**
         * Fields never set stay null here, unlike the empty strings of the no-argument
         * constructor; a null scene name is later replaced by the getter's fallback.
         */
        public V2NIMVoiceToTextParams build() {
            return new V2NIMVoiceToTextParams(
                    voicePath,
                    voiceUrl,
                    mimeType,
                    sampleRate,
                    duration,
                    sceneName
            );
        }

        public V2NIMVoiceToTextParamsBuilder withMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public V2NIMVoiceToTextParamsBuilder withSampleRate(String sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public V2NIMVoiceToTextParamsBuilder withSceneName(String sceneName) {
            this.sceneName = sceneName;
            return this;
        }

        public V2NIMVoiceToTextParamsBuilder withVoicePath(String voicePath) {
            this.voicePath = voicePath;
            return this;
        }

        public V2NIMVoiceToTextParamsBuilder withVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
            return this;
        }
    }
}
