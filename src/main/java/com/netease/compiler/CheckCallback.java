package com.netease.compiler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an engine sink callback. */
@Retention(RetentionPolicy.CLASS)
public @interface CheckCallback {
}
