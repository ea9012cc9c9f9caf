/*
 * Turns an HttpRequest into one HttpURLConnection call. send opens the connection, sets timeouts,
 * method and headers, writes a POST entity's bytes, then wraps the connection in an HttpResponse.
 * Executor-wide extra headers are set first and the request's own headers after, so on a name
 * clash setRequestProperty keeps the request's value. The config and the extra header list are
 * shared by every request sent through this executor.
 */
package com.netease.urs.android.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends an HttpRequest over HttpURLConnection with the config's timeouts and charset.
 */
public class HttpExecutor {
    private HttpConfig config;
    /**
     * Guarded by its own monitor, since addExtraHeaders may replace the contents while send is
     * iterating them.
     */
    private final List<Header> extraHeaders = new ArrayList<>();

    public HttpExecutor(HttpConfig config) {
        // A null config falls back to defaults: 10000 ms timeouts, utf-8 and no hostname verifier.
        this.config = config == null ? new HttpConfig() : config;
    }

    /**
     * Replaces rather than appends: null or an empty list clears all extra headers.
     */
    public HttpExecutor addExtraHeaders(List<Header> headers) {
        synchronized (extraHeaders) {
            extraHeaders.clear();
            if (headers != null) {
                extraHeaders.addAll(headers);
            }
        }
        return this;
    }

    /** Network errors come out as thrown, unchecked, so callers can sort them by type. */
    public HttpResponse execute(HttpRequest request) {
        try {
            return send(request);
        } catch (IOException e) {
            throw HttpExecutor.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable e) throws E {
        // The cast to E is unchecked and erased at run time, so the original IOException
        // propagates unwrapped and callers can catch its exact subtype.
        throw (E) e;
    }

    private HttpResponse send(HttpRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) request.getURL().openConnection();
        if (conn instanceof HttpsURLConnection && config.getHostnameVerifier() != null) {
            ((HttpsURLConnection) conn).setHostnameVerifier(config.getHostnameVerifier());
        }
        conn.setConnectTimeout(config.getConnectTimeout());
        conn.setReadTimeout(config.getReadTimeout());
        // GET or POST, from the enum name the request subclass returns.
        conn.setRequestMethod(request.getMethod().name());
        synchronized (extraHeaders) {
            for (Header h : extraHeaders) {
                conn.setRequestProperty(h.getName(), h.getValue());
            }
        }
        for (Header h : request.getAllHeaders()) {
            conn.setRequestProperty(h.getName(), h.getValue());
        }
        // Only a POST with a non-null entity gets a body; a GET, or a POST without an entity,
        // sends none.
        if (request instanceof HttpPost && ((HttpPost) request).getHttpEntity() != null) {
            HttpEntity entity = ((HttpPost) request).getHttpEntity();
            conn.setDoOutput(true);
            // Set after the header loops, so it overrides any Content-Type header placed on the
            // request itself.
            conn.setRequestProperty("Content-Type", entity.getContentType());
            if (entity.getContentEncoding() != null) {
                conn.setRequestProperty("Content-Encoding", entity.getContentEncoding());
            }
            // try-with-resources closes the stream even if the write fails; getContent may also
            // compress the bytes first.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(entity.getContent());
            }
        }
        // The HttpResponse constructor reads the status code and headers, which blocks until the
        // server answers; the body is read later on demand.
        return new HttpResponse(conn);
    }

    public HttpConfig getConfig() {
        return config;
    }

    /**
     * Takes effect on the next send; only the constructor, not this setter, substitutes defaults
     * for null.
     */
    public void setConfig(HttpConfig config) {
        this.config = config;
    }
}
