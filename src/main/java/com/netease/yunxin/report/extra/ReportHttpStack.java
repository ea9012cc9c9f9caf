/*
 * Sends one POST through HttpURLConnection and reads the status and the body back as UTF-8 text.
 * Headers with null values are skipped, and a gzip Content-Encoding header makes the body get
 * compressed before it is sent. An IOException, including a timeout, gives null instead of a
 * response, and the finally block disconnects the connection whenever it was opened.
 */
package com.netease.yunxin.report.extra;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/** The report SDK's HTTP POST. */
public final class ReportHttpStack {

    /** A response: code = HTTP status, body = body text (null when none could be read). */
    public static final class HttpStackResponse {
        public final int code;
        public final String body;

        HttpStackResponse(int code, String body) {
            this.code = code;
            this.body = body;
        }

        @Override
        public String toString() {
            return "HttpStackResponse{code=" + code + ", body=" + body + "}";
        }
    }

    private ReportHttpStack() {}

    /**
     * POSTs the body to the url with the headers, gzipping it when they ask for Content-Encoding gzip;
     * timeout in ms for connect and read. Returns null when the request fails.
     */
    public static HttpStackResponse post(String url, Map<String, String> headers, byte[] body, int timeout) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            // The headers map is required: a null map throws NullPointerException, which the
            // IOException catch does not handle.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // The header is looked up by the exact key Content-Encoding, while its value is
            // matched ignoring case.
            if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                // Closing the gzip stream before toByteArray writes the gzip trailer; reading
                // zipped any earlier would give a truncated stream.
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(body);
                }
                body = zipped.toByteArray();
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            // Statuses of 400 and above are read from the error stream, because getInputStream
            // throws for them; getErrorStream can be null, which leaves the body null.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = null;
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    ReportUtil.copy(stream, bytes);
                    text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
                }
            }
            return new HttpStackResponse(code, text);
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
