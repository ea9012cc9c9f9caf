/*
 * Gzips a request body and names its encoding as "gzip".
 */
package com.netease.urs.unity.core.util;

import com.netease.urs.android.http.Compress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class EntityCompressor implements Compress {
    @Override
    public byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer, so the bytes are read only after the try
        // block ends; read earlier, they would be cut short.
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        }
        return out.toByteArray();
    }

    @Override
    public String getEncoding() {
        return "gzip";
    }
}
