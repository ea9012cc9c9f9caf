/*
 * Runtime-visible annotation with one int value; its constants evaluate to OFF 0, F 1, E 2, W 3, I
 * 4, D 5 and V 10.
 */
package com.netease.urs.unity.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 日志级别
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Logout {

	int F = 0x0001;
	int E = 0x0002;
	int W = 0x0003;
	int I = W + 1;

	int D = I + 1;
	int V = D + 5;

	int OFF = 0x0000;

	int value();
}
