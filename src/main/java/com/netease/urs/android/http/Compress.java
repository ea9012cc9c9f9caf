package com.netease.urs.android.http;

import java.io.IOException;

/**
 * Compresses an entity's bytes; the encoding name goes into Content-Encoding.
 */
public interface Compress {
    byte[] compress(byte[] data) throws IOException;

    String getEncoding();
}
