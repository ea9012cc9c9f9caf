/*
 * Writes one part of a multipart body through the given text writer and raw output stream.
 */
package com.netease.yunxin.lite.util.http;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

public interface MultipartWriter {

    void addPart(final PrintWriter writer, OutputStream output) throws IOException;
}
