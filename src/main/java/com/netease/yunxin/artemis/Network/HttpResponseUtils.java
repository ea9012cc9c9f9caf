/*
 * Provides static helpers that an HttpCallback can use for its handleResponse and readBody.
 * dispatchResponse reads the status, length, URL and headers, then passes the decoded body to
 * onSuccess or onFailure. readStream drains a stream into a byte array and reports progress.
 */
package com.netease.yunxin.artemis.Network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public abstract class HttpResponseUtils {

    public static void dispatchResponse(HttpCallback httpCallback, HttpURLConnection connection) throws IOException {
        int statusCode = connection.getResponseCode();
        // getContentLength is -1 when the server sends no length, so totalBytes can be -1.
        long totalBytes = connection.getContentLength();
        URL url = connection.getURL();
        Map<String, List<String>> headers = connection.getHeaderFields();
        // Statuses 200 through 299 count as success. For example, 204 goes to onSuccess and 304
        // goes to onFailure.
        if (statusCode >= 200 && statusCode < 300) {
            try (InputStream input = connection.getInputStream()) {
                httpCallback.onSuccess(statusCode, url, headers, httpCallback.readBody(input, totalBytes));
            }
        } else {
            // getErrorStream can return null, and try-with-resources skips closing a null
            // resource.
            try (InputStream input = connection.getErrorStream()) {
                httpCallback.onFailure(statusCode, headers, httpCallback.readBody(input, totalBytes));
            }
        }
    }


    public static byte[] readStream(HttpCallback httpCallback, InputStream inputStream, long totalBytes) throws IOException {
        // A null stream yields an empty array instead of an exception.
        if (inputStream == null) {
            return new byte[0];
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int read;
        final int buffSize = 8192;
        byte[] buffer = new byte[buffSize];
        while ((read = inputStream.read(buffer, 0, buffSize)) != -1) {
            bos.write(buffer, 0, read);
            // Progress reports each chunk's size, not a running total. For example, 20000 bytes
            // arriving in full reads are reported as 8192, 8192 and 3616.
            httpCallback.onProgressChanged(read, totalBytes);
        }
        bos.flush();
        bos.close();
        return bos.toByteArray();
    }
}
