/*
 * Field annotation readable by reflection at runtime that lists a field's allowed string values,
 * empty by default.
 */
package com.netease.yunxin.lite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** * @hide * */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Keep
public @interface StringDef {
    @Keep
    String[] value() default {};
}
