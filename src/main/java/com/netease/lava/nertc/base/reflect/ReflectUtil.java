/*
 * Reflection helpers for reading a class's static fields and their annotations.
 */
package com.netease.lava.nertc.base.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Reflection helpers. */
public class ReflectUtil {

    public static Field[] getClassStaticField(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                // Made accessible so private constants can be read. Only fields declared on clazz
                // itself are included, not inherited ones.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields.toArray(new Field[0]);
    }

    /**
     * Gives null when the field lacks the annotation, or when the annotation is not retained at
     * runtime.
     */
    public static <A extends Annotation> A getFieldAnnotationsByType(Field field, Class<A> annotationClass) {
        return field.getAnnotation(annotationClass);
    }
}
