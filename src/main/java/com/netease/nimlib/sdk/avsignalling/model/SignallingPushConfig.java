/*
 * Carries whether to push, plus the push title, content and an optional payload kept as a JSON
 * string.
 */
package com.netease.nimlib.sdk.avsignalling.model;

import com.netease.nimlib.session.PayloadUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * 邀请/呼叫推送文案配置
 */
public class SignallingPushConfig implements Serializable {
    private boolean needPush;
    private String pushTitle;
    private String pushContent;
    private String pushPayload;


    /**
     * Leaves pushPayload null; only the four-argument constructor sets it.
     */
    public SignallingPushConfig(boolean needPush, String pushTitle, String pushContent) {
        this.needPush = needPush;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
    }

    public SignallingPushConfig(boolean needPush, String pushTitle, String pushContent, Map<String, Object> pushPayload) {
        this(needPush, pushTitle, pushContent);
        // The map is converted once here and only the resulting string is stored, so later changes
        // to the map are not reflected.
        this.pushPayload = PayloadUtils.toJson(pushPayload);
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

    public boolean needPush() {
        return needPush;
    }
}
