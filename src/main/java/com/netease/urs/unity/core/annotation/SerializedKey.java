/*
 * Annotation retained at runtime that carries a single required string key.
 */
package com.netease.urs.unity.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerializedKey {

	String value();

}
