/*
 * Mutable push settings for a signalling request: an on/off flag and title, content and payload
 * strings. The no-argument constructor leaves push disabled and all three strings null. The
 * four-argument constructor sets every field at once, and the setters change them one by one
 * afterwards. Its string form depends on NimLogger debug mode, which toString reads on each call.
 */
package com.netease.nimlib.sdk.v2.avsignalling.config;

import com.netease.nimlib.log.NimLogger;

public class V2NIMSignallingPushConfig {

    /**
     * 推送是否开启，默认不推送
     */
    private boolean pushEnabled;

    /**
     * 推送标题
     */
    private String pushTitle;

    /**
     * 推送内容
     */
    private String pushContent;

    /**
     * 推送载荷
     */
    private String pushPayload;

    /**
     * Push stays off here because a boolean field defaults to false, and the strings default to
     * null.
     */
    public V2NIMSignallingPushConfig() {
    }

    @Override
    public String toString() {
        // Field values are printed only in debug mode. Otherwise Object's default
        // class-name-and-hash form is returned, so none of the push strings appear.
        if (NimLogger.isDebugMode()) {
            return "V2NIMSignallingPushConfig{" +
                    "pushEnabled=" + pushEnabled +
                    ", pushTitle='" + pushTitle + '\'' +
                    ", pushContent='" + pushContent + '\'' +
                    ", pushPayload='" + pushPayload + '\'' +
                    '}';
        } else {
            return super.toString();
        }
    }

    /**
     * 构造信令Push配置
     *
     * @param pushEnabled 推送是否开启
     * @param pushTitle   推送标题
     * @param pushContent 推送内容
     * @param pushPayload 推送载荷
     */
    public V2NIMSignallingPushConfig(boolean pushEnabled, String pushTitle, String pushContent, String pushPayload) {
        // Nothing is checked here: null or empty strings are stored as given, even when
        // pushEnabled is true.
        this.pushEnabled = pushEnabled;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.pushPayload = pushPayload;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushPayload() {
        return pushPayload;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public void setPushPayload(String pushPayload) {
        this.pushPayload = pushPayload;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }
}
