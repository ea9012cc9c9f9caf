/*
 * Method annotation kept at runtime so reflection can read it; it carries an integer code array
 * that is empty unless set.
 */
package com.netease.yunxin.kit.roomkit.impl.repository;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface IgnoreReportHttpErrorEvent {

  int[] ignoreCodes() default {};
}
