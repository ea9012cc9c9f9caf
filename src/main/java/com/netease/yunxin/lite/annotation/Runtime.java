/*
 * Marker for fields; CLASS retention keeps it in class files but hidden from runtime reflection.
 */
package com.netease.yunxin.lite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
@Keep
public @interface Runtime {}
