/*
 * Shared constants for the login bridge. The *_KEY strings name the Intent extras that the
 * plugin's receiver reads, and LOGIN_ACTION is the broadcast action it listens for.
 */
package com.netease.yunxin.login.module;

public class LoginConstant {
    public final static String LOGIN_CODE_KEY = "code";
    public final static String LOGIN_MSG_KEY = "msg";
    public final static String LOGIN_PARAM_KEY = "param";
    public final static String LOGIN_TYPE_KEY = "type";

    public final static String LOGIN_ACTION = "yunxin_login";

    public static final int LOGIN_CODE_SUCCESS = 200;
    public static final int LOGIN_CODE_ERROR = -1;

    public static final String LOGIN_START_SUCCESS_MSG = "yunxin start login success";
    public static final String LOGIN_START_ERROR_MSG = "yunxin start login error";
    public static final String LOGIN_SUCCESS_MSG = "yunxin login success";
    public static final String LOGIN_ERROR_MSG = "yunxin login error";

    /**
     * Operation types tag each reply: 0 for init and server calls, 1 for opening login, and 2 for
     * result events.
     */
    public static final int OP_TYPE_INIT = 0;
    public static final int OP_TYPE_LOGIN = 1;
    public static final int OP_TYPE_LOGIN_SUCCESS = 2;
}
