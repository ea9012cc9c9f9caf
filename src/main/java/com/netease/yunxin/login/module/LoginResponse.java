package com.netease.yunxin.login.module;

/**
 * The account server's answer to a sign-in: code, message and the data.
 */
public class LoginResponse<T> {
    public final int code;
    public final String msg;
    public final T data;

    public LoginResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
