/*
 * A text body. Each getContent call encodes the text in the given charset and, when a Compress is
 * set, compresses the bytes, and getContentEncoding then reports that Compress's encoding name for
 * HttpExecutor to send as Content-Encoding.
 */
package com.netease.urs.android.http.entity;

import com.netease.urs.android.http.Compress;
import com.netease.urs.android.http.HttpEntity;

import java.io.IOException;
import java.nio.charset.Charset;

public class StringEntity implements HttpEntity {
    private final String text;
    private final String contentType;
    private final String charset;
    private Compress compress;

    public StringEntity(String text, String contentType, String charset) {
        // Null text becomes an empty string, giving a body of zero bytes.
        this.text = text == null ? "" : text;
        this.contentType = contentType;
        this.charset = charset;
    }

    /**
     * Returns this for chaining; null switches compression off again.
     */
    public StringEntity enableCompress(Compress compress) {
        this.compress = compress;
        return this;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getContentType() {
        // For example text/plain with utf-8 gives "text/plain; charset=utf-8".
        return contentType + "; charset=" + charset;
    }

    @Override
    public String getContentEncoding() {
        return compress == null ? null : compress.getEncoding();
    }

    @Override
    public byte[] getContent() throws IOException {
        // An unknown charset name throws an unchecked exception from Charset.forName.
        byte[] raw = text.getBytes(Charset.forName(charset));
        return compress == null ? raw : compress.compress(raw);
    }
}
