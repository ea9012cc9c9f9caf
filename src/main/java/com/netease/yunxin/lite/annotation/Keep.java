package com.netease.yunxin.lite.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a member that native code reaches by name, so shrinkers keep it. */
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
