/*
 * Describes a configurable field for runtime reflection: its type, whether it can be set at
 * runtime, its visibility level, read or write access, and any allowed int or string values.
 */
package com.netease.yunxin.lite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RtcParameter {
        /** 指定变量的类型 **/
        Class<?> type();
        /** 指定此变量是否支持运行时动态设置 **/
        boolean runtime();
        /** 指定此变量的访问权限 **/
        Privilege privilege();
        /** 指定此变量将要访问的模块 **/
        AccessPolicy access();
        /** 指定int型变量的合法值 **/
        int[] intDef() default {};
        /** 指定string型变量的合法值 **/
        String[] stringDef() default {};
}
