/*
 * Maps the method string the page sends to a command constant; fromMethod does the lookup.
 */
package bridge;

/**
 * The page's commands, each with the method name the page sends.
 */
public enum InterceptType {
    MAIL_LOGIN("mailLogin"),
    MAIL_REGISTER("mailRegister"),
    MOBILE_LOGIN("mobileLogin"),
    IS_REGISTER_PHONE("isRegisterPhone"),
    LOGIN_SUCCESS_MOBILE_LIST("loginSuccessMobileList"),
    SEND_DOWN_SMS_FOR_REGISTER("sendDownSmsForRegister"),
    DOWN_SMS_REGISTER("downSmsRegister"),
    UP_SMS_REGISTER("upSmsRegister"),
    PWD_SET_AFTER_REGISTER("pwdSetAfterRegister"),
    SEND_DOWN_SMS("sendDownSms"),
    DOWN_SMS_LOGIN("downSmsLogin"),
    AUTO_SEND_UP_SMS("autoSendUpSms"),
    MANUAL_SEND_UP_SMS("manualSendUpSms"),
    UP_SMS_LOGIN("upSmsLogin"),
    GET_SHARE_APP_LIST("getShareAppList"),
    SHARE_LOGIN("shareLogin"),
    GET_APP_CONFIG("getAppConfig"),
    SET_CLAUSE_RULE("setClauseRule"),
    BEHAVIOR_VERIFY("behaviorVerify"),
    REFRESH("refresh"),
    GET_MOBILE_NUM("getMobileNum"),
    ONE_CLICK_LOGIN("oneClickLogin"),
    OAUTH_LOGIN("oauthLogin");

    /**
     * Must match the page's string exactly; the comparison is case-sensitive.
     */
    public final String method;

    InterceptType(String method) {
        this.method = method;
    }

    /**
     * Scans all constants in declaration order. An unknown name, or null, gives null, so callers
     * must handle that case.
     */
    public static InterceptType fromMethod(String method) {
        for (InterceptType type : values()) {
            if (type.method.equals(method)) {
                return type;
            }
        }
        return null;
    }
}
