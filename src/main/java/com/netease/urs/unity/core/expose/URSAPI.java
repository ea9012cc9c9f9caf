/*
 * Maps each SDK call to a fixed numeric code, and from() turns a code back into its call.
 */
package com.netease.urs.unity.core.expose;

/**
 * The SDK's calls; code is the "from" that the HTTP layer carries.
 */
public enum URSAPI {
    UNKNOWN(-1),
    SDK_INIT(100),
    APP_CONFIG(143),
    MAIL_LOGIN(106),
    MAIL_REGISTER_LOGIN(156),
    MOBILE_REGISTERED(130),
    SEND_DOWN_SMS_FOR_REGISTER(152),
    DOWN_SMS_REGISTER(153),
    UP_SMS_REGISTER(154),
    SET_PWD(151),
    OAUTH_LOGIN(155),
    CHECK_MOBILE_ACCOUNT_EXIST(144),
    SEND_DOWN_SMS(145),
    DOWN_SMS_LOGIN(146),
    UP_SMS_LOGIN(147),
    MOBILE_LOGIN(116),
    ONE_CLICK_LOGIN(149),
    ONE_CLICK_PRECHECK(138),
    SHARE_LOGIN(150),
    DEVICE_ID(157);

    /**
     * All codes differ, so from() has at most one match.
     */
    public final int code;

    URSAPI(int code) {
        this.code = code;
    }

    /**
     * Linear scan over the constants. Example: from(143) returns APP_CONFIG, while a code no
     * constant has, such as 999, returns UNKNOWN, as does -1.
     */
    public static URSAPI from(int code) {
        for (URSAPI api : values()) {
            if (api.code == code) {
                return api;
            }
        }
        return UNKNOWN;
    }
}
