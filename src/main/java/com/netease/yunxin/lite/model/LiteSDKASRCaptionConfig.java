/*
 * Plain settings object for real-time speech transcription: callers set the public fields
 * directly, and native code reads them through the @CalledByNative getters.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;

import java.util.Arrays;

/**
 * 实时语音转写配置
 */
public class LiteSDKASRCaptionConfig {

    /**
     * 语音源支持语言
     */
    public String srcLanguage = "AUTO";
    /**
     * Starts as an empty array rather than null, so a config that never sets it still hands native
     * code a valid array.
     */
    public String[] srcLanguageArr = new String[0];

    /**
     * 需翻译语言
     */
    public String[] dstLanguageArr = new String[0];

    /**
     * 是否需要翻译相同语言
     */
    public boolean needTranslateSameLanguage = false;

    @Override
    public String toString() {
        // Leaves srcLanguageArr out of the log text and prints dstLanguageArr through
        // Arrays.toString.
        return "LiteSDKASRCaptionConfig{" +
                "srcLanguage='" + srcLanguage + '\'' +
                ", dstLanguage=" + Arrays.toString(dstLanguageArr) + '\'' +
                ", needTranslateSameLanguage=" + needTranslateSameLanguage +
                '}';
    }

    @CalledByNative
    public String[] getDstLanguageArr() {
        // Returns the stored array itself, so a caller that changes its elements also changes this
        // config.
        return dstLanguageArr;
    }

    @CalledByNative
    public boolean getNeedTranslateSameLanguage() {
        return needTranslateSameLanguage;
    }

    @CalledByNative
    public String getSrcLanguage() {
        return srcLanguage;
    }

    @CalledByNative
    public String[] getSrcLanguageArr() {
        return srcLanguageArr;
    }

}
