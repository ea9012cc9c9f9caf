/*
 * Reads a whole stream into text with the given charset.
 */
package com.netease.urs.unity.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOs {
    public static String readAsString(InputStream in, String charset) throws IOException {
        // Decodes once at the end, so a multi-byte character split across two 4096-byte reads
        // stays whole; the stream is closed even when reading fails or the charset is unknown.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString(charset);
        } finally {
            in.close();
        }
    }
}
