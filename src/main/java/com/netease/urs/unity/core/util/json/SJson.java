/*
 * Builds one Gson per class on first use and caches it; fromJson and toJson both look the class up
 * there, so its naming and exclusion rules are fixed after the first call for that class.
 */
package com.netease.urs.unity.core.util.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netease.urs.unity.core.annotation.SerializedKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gson, with field names taken from @SerializedKey where a field has one. A field that a subclass
 * hides with one of the same name is left out, so the subclass's field takes the value.
 */
public class SJson {
    private static final Map<Class<?>, Gson> GSONS = new ConcurrentHashMap<>();

    private static Gson gsonFor(Class<?> cls) {
        // Check-then-put is not atomic, so two threads may each build one; both are equivalent,
        // and the later put wins.
        Gson gson = GSONS.get(cls);
        if (gson == null) {
            final Set<Field> hidden = new HashSet<>();
            Set<String> seen = new HashSet<>();
            // Walks from the class up through its superclasses, so the subclass name is seen first
            // and a same-named superclass field lands in hidden. Example: B extends A and both
            // declare id; A.id is hidden and B.id is read and written. Without this, Gson rejects
            // a class that declares two fields with the same name.
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!seen.add(f.getName())) {
                        hidden.add(f);
                    }
                }
            }
            gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field f) {
                    SerializedKey key = f.getAnnotation(SerializedKey.class);
                    return key != null ? key.value() : f.getName();
                }
            }).addSerializationExclusionStrategy(skip(hidden)).addDeserializationExclusionStrategy(skip(hidden))
                    .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT).create();
            GSONS.put(cls, gson);
        }
        return gson;
    }

    private static ExclusionStrategy skip(final Set<Field> hidden) {
        return new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                for (Field h : hidden) {
                    // Matches by declaring class and name, since FieldAttributes gives no Field
                    // object to compare.
                    if (h.getDeclaringClass() == f.getDeclaringClass() && h.getName().equals(f.getName())) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            // Any Gson failure, including malformed text, comes out as JsonException; a null json
            // gives null.
            return gsonFor(cls).fromJson(json, cls);
        } catch (Exception e) {
            throw new JsonException(e);
        }
    }

    public static String toJson(Object object) {
        // A null object gives the text "null"; otherwise the Gson for the object's runtime class
        // is used.
        return object == null ? "null" : gsonFor(object.getClass()).toJson(object);
    }
}
