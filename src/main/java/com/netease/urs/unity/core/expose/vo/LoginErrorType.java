/*
 * Source-retention annotation marking ints as login error codes, with SECOND_CHECK as its one
 * named code.
 */
package com.netease.urs.unity.core.expose.vo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoginErrorType {
    int SECOND_CHECK = 0x000001ac;

    int value();
}
