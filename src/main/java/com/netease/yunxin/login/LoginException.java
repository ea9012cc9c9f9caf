/*
 * Unchecked exception that AuthManager.init throws for a null or incomplete config.
 */
package com.netease.yunxin.login;

/**
 * 登录异常
 */

public class LoginException extends RuntimeException {
    public LoginException() {
    }

    public LoginException(String message) {
        super(message);
    }
}
