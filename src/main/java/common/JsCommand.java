/*
 * Constant aliases, one per bridge intercept type, each holding the very same InterceptType value,
 * so command names can be used through this class. The fields are static and final, and the
 * private constructor means the class is never instantiated.
 */
package common;

import bridge.InterceptType;

/**
 * The command names UnityActivity registers its handlers under: the bridge's intercept types.
 */
public final class JsCommand {
    /**
     * Each field is the same enum constant as its InterceptType namesake, so comparing the two
     * with == or equals is true; a new intercept type can only be used through this class once a
     * matching field is added here.
     */
    public static final InterceptType MAIL_LOGIN = InterceptType.MAIL_LOGIN;
    public static final InterceptType MAIL_REGISTER = InterceptType.MAIL_REGISTER;
    public static final InterceptType MOBILE_LOGIN = InterceptType.MOBILE_LOGIN;
    public static final InterceptType IS_REGISTER_PHONE = InterceptType.IS_REGISTER_PHONE;
    public static final InterceptType LOGIN_SUCCESS_MOBILE_LIST = InterceptType.LOGIN_SUCCESS_MOBILE_LIST;
    public static final InterceptType SEND_DOWN_SMS_FOR_REGISTER = InterceptType.SEND_DOWN_SMS_FOR_REGISTER;
    public static final InterceptType DOWN_SMS_REGISTER = InterceptType.DOWN_SMS_REGISTER;
    public static final InterceptType UP_SMS_REGISTER = InterceptType.UP_SMS_REGISTER;
    public static final InterceptType PWD_SET_AFTER_REGISTER = InterceptType.PWD_SET_AFTER_REGISTER;
    public static final InterceptType SEND_DOWN_SMS = InterceptType.SEND_DOWN_SMS;
    public static final InterceptType DOWN_SMS_LOGIN = InterceptType.DOWN_SMS_LOGIN;
    public static final InterceptType AUTO_SEND_UP_SMS = InterceptType.AUTO_SEND_UP_SMS;
    public static final InterceptType MANUAL_SEND_UP_SMS = InterceptType.MANUAL_SEND_UP_SMS;
    public static final InterceptType UP_SMS_LOGIN = InterceptType.UP_SMS_LOGIN;
    public static final InterceptType GET_SHARE_APP_LIST = InterceptType.GET_SHARE_APP_LIST;
    public static final InterceptType SHARE_LOGIN = InterceptType.SHARE_LOGIN;
    public static final InterceptType GET_APP_CONFIG = InterceptType.GET_APP_CONFIG;
    public static final InterceptType SET_CLAUSE_RULE = InterceptType.SET_CLAUSE_RULE;
    public static final InterceptType BEHAVIOR_VERIFY = InterceptType.BEHAVIOR_VERIFY;
    public static final InterceptType REFRESH = InterceptType.REFRESH;
    public static final InterceptType GET_MOBILE_NUM = InterceptType.GET_MOBILE_NUM;
    public static final InterceptType ONE_CLICK_LOGIN = InterceptType.ONE_CLICK_LOGIN;
    public static final InterceptType OAUTH_LOGIN = InterceptType.OAUTH_LOGIN;

    /**
     * The private constructor keeps this class a namespace of static constants only.
     */
    private JsCommand() {
    }
}
