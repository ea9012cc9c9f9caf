/*
 * Performs one blocking HTTP exchange over HttpURLConnection with 5-second connect and read
 * timeouts, an optional raw or gzip-compressed body, and redirects followed by hand. Problems are
 * recorded in the returned Response rather than thrown, except for an empty url. The same Response
 * is returned and, when a callback is given, passed to it from the finally block on the calling
 * thread after the connection is closed. When a redirect is followed, the nested call delivers the
 * callback instead.
 */
package com.netease.marvel.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class HttpUtils {

    private static final Logger logger = new Logger("HttpUtils");

    /**
     * HTTP方法
     */
    public enum Method {
        GET,        // GET方法
        POST,       // POST方法
        PATCH,      // PATCH方法
        DELETE,     // DELETE方法
        PUT,        // PUT方法
    }

    public static class Response {
        /**
         * Stays 0 when no status line was received.
         */
        public int responseCode = 0;                                        // 响应码
        /**
         * Filled, together with headerFields, only for status 200.
         */
        public byte[] responseBody = null;                                  // 响应体
        public Map<String, List<String>> headerFields = null;               // 头部字段
        public Exception exception = null;                                  // 异常信息
    }

    /**
     * request请求回调
     */
    public interface Callback {
        void onResponse(Response response);
    }

    /**
     * HTTP请求，默认超时时间为5S
     *
     * @param url        请求地址
     * @param method     请求方法
     * @param headers    请求头部
     * @return           请求响应
     */
    public static Response request(String url, Method method, Map<String, String> headers) {
        // Sends no body, with no callback and no gzip.
        return request(url, method, headers, null, null, false);
    }

    public static Response request(String url, Method method) {
        return request(url, method, null, null, null, false);
    }

    /**
     * HTTP请求
     *
     * @param url          请求地址
     * @param method       请求方法
     * @param headers      请求头部
     * @param body         请求体
     * @param callback     请求回调
     * @param isGzipBody   请求体是否gzip
     * @return             请求响应
     */
    public static Response request(String url, Method method, Map<String, String> headers, byte[] body,
                                   Callback callback, boolean isGzipBody) {
        // Thrown before the try block, so the callback is not invoked in this case.
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("url is null");
        }

        Response result = new Response();
        HttpURLConnection connection = null;

        try {
            URL url404 = new URL(url);
            connection = (HttpURLConnection) url404.openConnection();
            connection.setConnectTimeout(5000);                         // 连接超时
            connection.setReadTimeout(5000);                            // 读取超时
            connection.setDoInput(true);                                    // 使用输入流(默认true)
            // Automatic redirects are off so that the 3xx branch below can resend the same method,
            // headers and body.
            connection.setInstanceFollowRedirects(false);                   // 重定向
            connection.setUseCaches(false);                                 // 禁用缓存

            // 设置头部
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (isGzipBody) {
                // Set after the caller's headers, so it replaces any Content-Encoding they
                // supplied.
                connection.setRequestProperty("Content-Encoding", "gzip");
            }

            // 设置方法
            connection.setRequestMethod(method.toString());

            // 存在请求体
            if (body != null && body.length > 0) {
                // Must come before getOutputStream; an output stream is opened only for a
                // non-empty body.
                connection.setDoOutput(true);                               // 使用输出流

                // Closing the GZIP stream writes its trailer, which flush alone does not, so the
                // body is complete only once this block exits.
                try (OutputStream outputStream = isGzipBody ?
                        new GZIPOutputStream(connection.getOutputStream()) :
                        new BufferedOutputStream(connection.getOutputStream())) {
                    outputStream.write(body);
                    outputStream.flush();
                }
            }

            // Blocks until the status line arrives, bounded by the read timeout.
            int responseCode = connection.getResponseCode();
            result.responseCode = responseCode;

            // 手动处理重定向，由重定向后的请求负责回调
            if (responseCode >= 300 && responseCode <= 400) {
                String locationUrl = connection.getHeaderField("Location");
                logger.i("redirect url:" + locationUrl);
                if (null != locationUrl && false == locationUrl.isEmpty()) {
                    result = request(locationUrl, method, headers, body, callback, isGzipBody);
                    callback = null;
                }
            } else if (responseCode == 200) {
                try (InputStream inputStream = new BufferedInputStream(connection.getInputStream())) {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                    byte[] buffer = new byte[1024];
                    int len;
                    // Stops at -1; the whole body is held in memory.
                    while ((len = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, len);
                    }

                    result.responseBody = outputStream.toByteArray();
                    result.headerFields = connection.getHeaderFields();
                }
            }
        } catch (Exception e) {
            // responseCode may already be set if a read fails after the status arrived.
            result.exception = e;
            logger.e("request, caught exception ", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }

            if (callback != null) {
                callback.onResponse(result);
            }
        }

        return result;
    }
}
