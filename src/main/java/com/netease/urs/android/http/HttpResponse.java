/*
 * Wraps an answered HttpURLConnection. The constructor reads the status line and copies every
 * header into the inherited header group; getResponseAsString reads the body once and caches its
 * bytes; close disconnects the connection.
 */
package com.netease.urs.android.http;

import com.netease.urs.android.http.message.AbstractHttpMessage;
import com.netease.urs.android.http.protocol.StatusLine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpResponse extends AbstractHttpMessage {
    private final HttpURLConnection connection;
    private final StatusLine statusLine;
    private byte[] body;

    public HttpResponse(HttpURLConnection connection) throws IOException {
        this.connection = connection;
        this.statusLine = new StatusLine(connection.getResponseCode(), connection.getResponseMessage());
        for (java.util.Map.Entry<String, java.util.List<String>> e : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key; skipping it leaves only
            // real headers.
            if (e.getKey() == null) {
                continue;
            }
            for (String v : e.getValue()) {
                // One header per value, so a name sent twice, such as Set-Cookie, appears twice in
                // order.
                addHeader(e.getKey(), v);
            }
        }
    }

    public StatusLine getStatusLine() {
        return statusLine;
    }

    public String getResponseAsString(String charset) throws IOException {
        if (body == null) {
            // Codes of 400 and above carry their body on the error stream; getInputStream would
            // throw for them.
            InputStream in = statusLine.getStatusCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // getErrorStream can return null, for example when there is no body; the result is
            // then an empty string.
            if (in != null) {
                byte[] buf = new byte[4096];
                int n;
                try {
                    // Reads in chunks of at most 4096 bytes until read returns -1.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            // Cached as raw bytes, so a later call with another charset decodes the same bytes
            // without rereading the stream.
            body = out.toByteArray();
        }
        // An unknown charset name throws UnsupportedEncodingException here.
        return new String(body, charset);
    }

    public void close() {
        connection.disconnect();
    }
}
