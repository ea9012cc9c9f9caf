/*
 * A request body: content type, optional content encoding, and its bytes.
 */
package com.netease.urs.android.http;

import java.io.IOException;

public interface HttpEntity {
    String getContentType();

    String getContentEncoding();

    byte[] getContent() throws IOException;
}
