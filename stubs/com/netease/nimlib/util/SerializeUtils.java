// Stand-in for the IM SDK's SerializeUtils: deep copies through Java serialization.
package com.netease.nimlib.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class SerializeUtils {
    private SerializeUtils() {
    }

    /** A serialized and read-back copy of the object, or null where it is null or can't be serialized. */
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(Object source) {
        if (source == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(source);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
