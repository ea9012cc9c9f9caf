/*
 * Marker annotation for constructors, methods, fields and types reached from native code; CLASS
 * retention keeps it in class files but not for reflection at runtime.
 */
package com.netease.lava.webrtc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a member that native code calls. */
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface CalledByNative {
    String value() default "";
}
