/*
 * Performs blocking HTTP and HTTPS requests and returns each outcome as an HttpStackResponse
 * carrying the status code or a mapped error code, the last-modified time, the headers as JSON
 * text and the body bytes. doGet, doPost and the SNI variants wrap the request in a FutureTask,
 * submit it to one of two static thread pools picked from the URL path, and wait for it up to the
 * same timeout the connection uses. The plain variants build their connection through
 * openConnection, which sets timeouts, the HTTPS setup, headers and an optionally gzipped body.
 * The SNI variants go through doHttpMethod, which may put an IP in the URL, keeps the real host in
 * the Host header and follows redirects itself by recursion. multipartPost uses neither pool and
 * runs on the calling thread with a fixed 3000 ms timeout.
 */
package com.netease.yunxin.lite.util.http;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.annotation.Keep;
import com.netease.yunxin.lite.util.ArrayUtils;
import com.netease.yunxin.lite.util.Compatibility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

public class HttpStack {

    /**
     * Null is ignored and a failing close is swallowed, so it can sit in finally blocks without
     * masking the original exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {

        }
    }

    /**
     * Only openConnection calls this, and both overloads pass a null host. From the shown callers
     * the verifier therefore always takes the empty-host branch and checks the certificate against
     * the connection's own hostname.
     */
    private static void configHttps(HttpURLConnection httpConnection, final String host) {
        // Older releases get a separate socket factory. Newer ones fall through to a default TLS
        // context.
        if (!Compatibility.runningOnLollipopMR1OrHigher()) {
            configHttpsOnPreLollipop(httpConnection, host);
            return;
        } else {
            if (!(httpConnection instanceof HttpsURLConnection)) {
                return;
            }
            HttpsURLConnection httpsConnection = (HttpsURLConnection) httpConnection;
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers, trust managers and random source make SSLContext use the
                // platform defaults.
                sslContext.init(null, null, null);
                httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());

                httpsConnection.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        HostnameVerifier scopeHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                        // With a host given, an exact match with the connected hostname is
                        // accepted outright. Otherwise the certificate must match that host rather
                        // than the hostname actually connected to.
                        if (TextUtils.isEmpty(host)) {
                            return scopeHostnameVerifier.verify(hostname, session);
                        } else {
                            if (host.equals(hostname)) {
                                return true;
                            } else {
                                return scopeHostnameVerifier.verify(host, session);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Logging.e("HttpStack", "configHttps error:" + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * The hostname rule is the same as in configHttps. Only the socket factory differs.
     */
    private static void configHttpsOnPreLollipop(HttpURLConnection httpConnection, final String host) {
        if (!(httpConnection instanceof HttpsURLConnection)) {
            return;
        }

        // Repeats the version check, so calling this on a newer release changes nothing.
        if (Compatibility.runningOnLollipopMR1OrHigher()) {
            return;
        }

        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpConnection;
        try {
            httpsURLConnection.setSSLSocketFactory(
                    new PreLollipopTLSSocketFactory());
            httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    HostnameVerifier scopeHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                    if (TextUtils.isEmpty(host)) {
                        return scopeHostnameVerifier.verify(hostname, session);
                    } else {
                        if (host.equals(hostname)) {
                            return true;
                        } else {
                            return scopeHostnameVerifier.verify(host, session);
                        }
                    }
                }
            });
        } catch (Exception e) {
            Logging.e("HttpStack", "Error while setting TLS 1.2" + Log.getStackTraceString(e));
        }
    }

    /**
     * ConnectException and any unlisted type share one code, as do SocketTimeoutException and
     * TimeoutException. For example, an IOException raised while reading a 404 body falls to the
     * last branch and becomes 10003. In the pooled wrappers, ExecutionException and
     * InterruptedException also land there, while a wait that runs out becomes 10001.
     */
    private static int convertExceptionToErrorCode(Exception e) {
        if (e instanceof ConnectException) {
            return 10003;
        } else if (e instanceof UnknownHostException) {
            return 10002;
        } else if (e instanceof SocketTimeoutException) {
            return 10001;
        } else if (e instanceof MalformedURLException) {
            return 10000;
        } else if (e instanceof TimeoutException) {
            return 10001;
        } else {
            return 10003;
        }
    }

    /**
     * Copies the global follow-redirects default onto this connection, so the plain requests
     * follow redirects as that setting says. doHttpMethod instead turns redirects off and handles
     * them itself.
     */
    private static HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        return connection;
    }

    /**
     * The callable catches every Exception itself, so the outer catch mostly sees a
     * TimeoutException from the wait.
     */
    @CalledByNative
    @Keep
    public static HttpStackResponse doGet(final String url, final Map<String, String> headers, final byte[] body, final int timeout) {
        FutureTask<HttpStackResponse> future = new FutureTask<>(new Callable<HttpStackResponse>() {
            @Override
            public HttpStackResponse call() throws Exception {
                HttpURLConnection connection = null;
                HttpStackResponse response = null;
                try {
                    // Any body is written inside openConnection, before the response code is read.
                    connection = openConnection(new URL(url), "GET", headers, body, timeout);
                    final int code = connection.getResponseCode();
                    final long lastModified = connection.getLastModified();
                    response = new HttpStackResponse();
                    response.code = code;
                    response.lastModified = lastModified;

                    // getHeaderField(key) returns only the last value of a repeated header, so the
                    // JSON holds one string per name.
                    Set<String> keySet = connection.getHeaderFields().keySet();
                    JSONObject jsonHeaders = new JSONObject();
                    for (String key : keySet) {
                        String value = connection.getHeaderField(key);
                        // The status line is listed under a null key. Storing it as "httpversion"
                        // keeps the JSON key non-null.
                        key = (key == null) ? "httpversion" : key;
                        jsonHeaders.put(key, value);
                    }
                    response.headers = jsonHeaders.toString();
                    // For error statuses getInputStream throws. The catch below then replaces the
                    // HTTP code with a mapped one, unlike doPost, which keeps it.
                    response.result = readFully(connection.getInputStream());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logging.e("HttpStack", "http get error: " + e.getMessage());
                    if (response != null) {
                        Log.e("HttpStack", "http get error header: " + response.headers);
                    } else {
                        response = new HttpStackResponse();
                    }
                    // Unlike doPost, there is no guard on an already-read status, so any failure,
                    // even after the code was read, overwrites response.code.
                    response.code = convertExceptionToErrorCode(e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return response;
            }
        });

        HttpStackResponse response;
        try {
            // submit wraps the FutureTask in another task, but the inner future still runs and
            // completes, so waiting on it works.
            getExecutor(url).submit(future);
            // The wait uses the same milliseconds as the connect and read timeouts, so it can end
            // first. The request is then left running on the pool thread. If the pool rejects the
            // task, the future never completes and the caller waits the full timeout.
            response = future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            Logging.e("HttpStack", "http get error: " + e.getMessage());
            response = new HttpStackResponse();
            response.code = convertExceptionToErrorCode(e);
        }
        return response;
    }

    /**
     * url must be https and host non-empty. Otherwise doHttpMethod returns null and this method
     * passes that null back to its caller.
     */
    @CalledByNative
    @Keep
    public static HttpStackResponse doGetSNI(final String url, final Map<String, String> headers, final byte[] body, final int timeout,
                                             String ip, String host) {
        FutureTask<HttpStackResponse> future = new FutureTask<>(() -> doHttpMethod(url, headers, body, timeout, ip, host, "GET"));

        HttpStackResponse response;
        try {
            getExecutor(url).submit(future);
            response = future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            Logging.e("HttpStack", "http get error: " + e.getMessage());
            response = new HttpStackResponse();
            response.code = convertExceptionToErrorCode(e);
        }
        return response;
    }

    /**
     * Runs on a pool thread when reached from the SNI wrappers, and on the same thread for each
     * redirect it follows. It returns null for bad arguments or a non-https URL, otherwise a
     * response with either the HTTP code or a mapped error code.
     */
    private static HttpStackResponse doHttpMethod(final String url, final Map<String, String> headers,
                                                  final byte[] body, final int timeout,
                                                  final String ip, final String host, String method) {
        if (url == null || url.isEmpty() || host == null || host.isEmpty()) {
            Logging.e("HttpStack", "illegal argument");
            Log.e("HttpStack", "illegal argument, path:" + url + ", ip:" + ip + ", host:" + host);
            return null;
        }

        HttpsURLConnection connection = null;
        HttpStackResponse response = null;
        // -1 marks "no status read yet". The catch uses it to decide whether to overwrite the code
        // with a mapped one.
        int code = -1;
        try {
            URL httpsUrl = new URL(url);
            if (!"https".equals(httpsUrl.getProtocol())) {
                Logging.e("HttpStack", "doPost failed");
                Log.e("HttpStack", "doPost failed, " + httpsUrl.getProtocol() + " is not https");
                return null;
            }
            if (ip != null && !ip.isEmpty() && httpsUrl.getPort() == -1) {
                Logging.i("HttpStack", "replace host:" + httpsUrl.getHost() + " to ip:" + ip);
                String ipUrl = url.replaceFirst(httpsUrl.getHost(), ip);
                URL replacedUrl = new URL(ipUrl);
                connection = (HttpsURLConnection) replacedUrl.openConnection();
            } else {
                connection = (HttpsURLConnection) httpsUrl.openConnection();
            }
            // The real host goes into the Host header because the URL may now name an IP. A "Host"
            // entry in headers, applied below, replaces it.
            connection.setRequestProperty("Host", host);
            connection.setRequestMethod(method);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            connection.setDoInput(true);

            // Turned off so that a 3xx comes back here and is followed by the code below with the
            // same Host and SNI handling.
            connection.setInstanceFollowRedirects(false);

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            connection.setSSLSocketFactory(new TlsSniSocketFactory(connection));
            final HttpsURLConnection finalConnection = connection;
            // The certificate is checked against the Host request property, which is normally the
            // host argument, and against the URL host only if that property is absent. This lets a
            // URL that names an IP still match the server name.
            connection.setHostnameVerifier(new HostnameVerifier() {
                @SuppressLint("BadHostnameVerifier")
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    String finalHost = finalConnection.getRequestProperty("Host");
                    if (finalHost == null) {
                        finalHost = finalConnection.getURL().getHost();
                    }
                    //设置验证域名host
                    HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                    boolean verify = hv.verify(finalHost, session);
                    if (!verify) {
                        Logging.w("HttpStack", "host name verify failed");
                    }
                    return verify;
                }
            });

            // The body is gzipped only when headers has the exact key "Content-Encoding" with
            // value "gzip". Closing the gzip stream writes its trailer, so the close has to come
            // before getResponseCode.
            if (!ArrayUtils.isEmpty(body)) {
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                if (headers != null && "gzip".equals(headers.get("Content-Encoding"))) {
                    os = new GZIPOutputStream(new BufferedOutputStream(os));
                }
                os.write(body);
                os.flush();
                closeQuietly(os);
            }

            code = connection.getResponseCode();
            // needRedirect accepts any 3xx, but without a Location header (either spelling) the
            // response is returned as-is. A 304, for example, usually has none.
            if (!needRedirect(code) || (connection.getHeaderField("Location") == null
                    && connection.getHeaderField("location") == null)) {
                final long lastModified = connection.getLastModified();
                response = new HttpStackResponse();
                response.code = code;
                response.lastModified = lastModified;

                Set<String> keySet = connection.getHeaderFields().keySet();
                JSONObject jsonHeaders = new JSONObject();
                for (String key : keySet) {
                    String value = connection.getHeaderField(key);
                    key = (key == null) ? "httpversion" : key;
                    jsonHeaders.put(key, value);
                }
                response.headers = jsonHeaders.toString();
                response.result = readFully(connection.getInputStream());
            } else {
                String location = connection.getHeaderField("Location");
                if (location == null) {
                    location = connection.getHeaderField("location");
                }
                if (!(location.startsWith("http://") || location.startsWith("https://"))) {
                    //某些时候会省略host，只返回后面的path，需要补全url
                    URL originUrl = new URL(url);
                    location = originUrl.getProtocol() + "://" + originUrl.getHost() + location;
                }

                // The follow-up is sent with the same method, headers and body but no ip, and it
                // runs on the current thread.
                return doHttpMethod(location, headers, body, timeout, null, host, method);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logging.e("HttpStack", "http post error: " + e.getMessage());
            if (response != null) {
                Log.e("HttpStack", "http post error header: " + response.headers);
            } else {
                response = new HttpStackResponse();
            }
            // If the status was already read, for example when getInputStream throws on a 4xx, the
            // HTTP code and headers stay in the response.
            if (code == -1) {
                response.code = convertExceptionToErrorCode(e);
            }
        } finally {
            // Also runs after the recursive redirect call returns, so the first connection stays
            // open until the follow-up finishes.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * A POST with no headers, no body and a 3000 ms timeout, through the pooled doPost.
     */
    public static HttpStackResponse doPost(String url) {
        Map<String, String> header = null;
        byte[] body = null;
        int timeout = 3000;
        return doPost(url, header, body, timeout);
    }

    @CalledByNative
    @Keep
    public static HttpStackResponse doPostSNI(final String url, final Map<String, String> headers, final byte[] body, final int timeout,
                                                 String ip, String host) {
        // The lambda may return null from doHttpMethod, and that null is returned to the caller
        // unchanged.
        FutureTask<HttpStackResponse> future = new FutureTask<>(() -> doHttpMethod(url, headers, body, timeout, ip, host, "POST"));

        HttpStackResponse response;
        try {
            getExecutor(url).submit(future);
            response = future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            Logging.e("HttpStack", "http post error: " + e.getMessage());
            response = new HttpStackResponse();
            response.code = convertExceptionToErrorCode(e);
        }
        return response;
    }

    /**
     * Matched by substring anywhere in the URL, query included. A URL containing any of these
     * paths goes to the high-priority pool.
     */
    private static String[] sHighPriorityPath = new String[] {"/nrtc/getChannelInfos.action", "/api/v1/domains", "/api/v1/client_config", "/httpdns/v2/d"};

    /**
     * With the normal pool's unbounded queue, this runs only after shutdown. With the
     * high-priority pool it runs once all 48 threads are busy. The task is only logged and
     * dropped, so the caller's wait ends in a TimeoutException.
     */
    private static RejectedExecutionHandler sRejectedHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            Logging.w("HttpStack", "rejectedExecution: " + runnable.toString() + ", executor:" + threadPoolExecutor.toString());
        }
    };

    /**
     * Declared after sRejectedHandler because static fields initialize in order, and
     * ThreadPoolExecutor rejects a null handler. Three threads drain an unbounded queue, so extra
     * requests wait in line. A long queue wait can use up the caller's timeout before the request
     * starts.
     */
    private static final ThreadPoolExecutor sNormalExecutor =
            new ThreadPoolExecutor(3,
                    3,
                    5,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(), new NamedThreadFactory(false, "http_stack"), sRejectedHandler);

    /**
     * A SynchronousQueue holds nothing, so each submit needs an idle thread or a new one, up to
     * 48. Threads above the two core ones end after 5 seconds idle.
     */
    private static final ThreadPoolExecutor sHighPriorityExecutor =
            new ThreadPoolExecutor(2,
                    48,
                    5,
                    TimeUnit.SECONDS,
                    new SynchronousQueue<>(), new NamedThreadFactory(true, "http_stack"), sRejectedHandler);

    private static ThreadPoolExecutor getExecutor(String url) {
        if (TextUtils.isEmpty(url)) {
            return sNormalExecutor;
        }
        for (String path : sHighPriorityPath) {
            if (url.contains(path)) {
                return sHighPriorityExecutor;
            }
        }
        return sNormalExecutor;
    }

    /**
     * Runs on the calling thread with its own fixed 3000 ms timeout. It catches only IOException,
     * so other exceptions reach the caller after the finally block runs.
     */
    public static HttpStackResponse multipartPost(String url, String boundary, String LINE_FEED,
                                                  final Map<String, String> headers, MultipartWriter writer) {
        OutputStream outputStream = null;
        PrintWriter writer1 = null;
        HttpURLConnection connection = null;
        int timeout = 3000;

        HttpStackResponse response = null;

        try {
            // Uses the overload that writes no body. The multipart content is streamed below after
            // setDoOutput.
            connection = openConnection(new URL(url), "POST", headers, timeout);
            connection.setDoOutput(true);

            outputStream = connection.getOutputStream();
            // The gzip stream is not buffered here, unlike openConnection. Closing writer1 is what
            // finishes its trailer.
            if (headers != null && "gzip".equals(headers.get("Content-Encoding"))) {
                writer1 = new PrintWriter(new GZIPOutputStream(outputStream));
            } else {
                writer1 = new PrintWriter(outputStream);
            }

            // writer gets both the PrintWriter and the raw stream. Bytes written to the raw stream
            // skip gzip and any text still buffered in the PrintWriter.
            writer.addPart(writer1, outputStream);

            // Ends the body with the closing boundary. With boundary "XyZ" and LINE_FEED "\r\n",
            // it appends "\r\n--XyZ--\r\n".
            writer1.append(LINE_FEED);
            writer1.append("--").append(boundary).append("--").append(LINE_FEED);
            // Closing before getResponseCode sends the complete, gzip-finished body. The later
            // close in finally is for the error path, and a second PrintWriter close does nothing.
            writer1.close();

            int code = connection.getResponseCode();
            long modified = connection.getLastModified();
            response = new HttpStackResponse();
            response.code = code;
            response.result = readFully(connection.getInputStream());
            response.lastModified = modified;
        } catch (IOException e) {
            e.printStackTrace();
            if (response != null) {
                Log.e("HttpStack", "http post error header: " + response.headers);
            } else {
                response = new HttpStackResponse();
            }
            // The HTTP status is always replaced here, even if it was already read.
            // response.headers is never filled by this method.
            response.code = convertExceptionToErrorCode(e);
        } finally {
            if (writer1 != null) {
                writer1.close();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * Reading the response code afterwards sends the request. Any body is already written and its
     * stream closed when this returns.
     */
    private static HttpURLConnection openConnection(URL url, String method, final Map<String, String> headers, final byte[] body,
                                                    final int timeout) throws IOException {
        HttpURLConnection connection = createConnection(url);
        connection.setRequestMethod(method);
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        configHttps(connection, null);

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        // Write failures are swallowed below and the stream closed anyway. The problem then shows
        // up when the caller reads the response.
        if (!ArrayUtils.isEmpty(body)) {
            OutputStream outputStream = null;
            GZIPOutputStream gzipOutputStream = null;
            try {
                connection.setDoOutput(true);
                outputStream = connection.getOutputStream();
                try {
                    // Only an exact "Content-Encoding": "gzip" entry compresses the body. The
                    // header is also sent as-is, so the server is told to inflate it.
                    if (headers != null && "gzip".equals(headers.get("Content-Encoding"))) {
                        gzipOutputStream = new GZIPOutputStream(new BufferedOutputStream(outputStream));
                        gzipOutputStream.write(body);
                        gzipOutputStream.flush();
                    } else {
                        if (outputStream != null) {
                            outputStream.write(body);
                            outputStream.flush();
                        }
                    }
                } catch (Exception e) {
                    // write failures are ignored; the caller sees the outcome through the response
                }
            } finally {
                // The gzip stream closes first so its trailer reaches the connection stream before
                // that stream is closed.
                closeQuietly(gzipOutputStream);
                closeQuietly(outputStream);
            }
        }
        return connection;
    }


    /**
     * Reads in 1 KiB chunks until end of stream and closes the stream when done. A null stream
     * gives an empty array, not an exception.
     */
    private static byte[] readFully(InputStream stream) throws IOException {
        if (stream == null) {
            return new byte[0];
        }
        BufferedInputStream reader = null;
        try {
            reader = new BufferedInputStream(stream);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int count;
            while ((count = reader.read(bytes)) >= 0) {
                out.write(bytes, 0, count);
            }
            return out.toByteArray();
        } finally {
            closeQuietly(reader);
        }
    }

    /**
     * A null bodyString throws NullPointerException before any request is made. getBytes() uses
     * the platform default charset, which is UTF-8 on Android and matches the declared charset.
     */
    public static HttpStackResponse doPost(String url, String bodyString) {
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        byte[] body = bodyString.getBytes();
        int timeout = 3000;
        return doPost(url, header, body, timeout);
    }

    /**
     * The same flow as doGet, except that an HTTP status already read survives a later failure.
     */
    @CalledByNative
    @Keep
    public static HttpStackResponse doPost(final String url, final Map<String, String> headers, final byte[] body, final int timeout) {
        FutureTask<HttpStackResponse> future = new FutureTask<>(new Callable<HttpStackResponse>() {
            @Override
            public HttpStackResponse call() throws Exception {
                HttpURLConnection connection = null;
                HttpStackResponse response = null;
                int code = -1;
                try {
                    connection = openConnection(new URL(url), "POST", headers, body, timeout);
                    code = connection.getResponseCode();
                    final long lastModified = connection.getLastModified();
                    response = new HttpStackResponse();
                    response.code = code;
                    response.lastModified = lastModified;

                    Set<String> keySet = connection.getHeaderFields().keySet();
                    JSONObject jsonHeaders = new JSONObject();
                    for (String key : keySet) {
                        String value = connection.getHeaderField(key);
                        key = (key == null) ? "httpversion" : key;
                        jsonHeaders.put(key, value);
                    }
                    response.headers = jsonHeaders.toString();
                    response.result = readFully(connection.getInputStream());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logging.e("HttpStack", "http post error: " + e.getMessage());
                    if (response != null) {
                        Log.e("HttpStack", "http post error header: " + response.headers);
                    } else {
                        response = new HttpStackResponse();
                    }
                    // For example, a 500 response makes readFully throw. The code stays 500 and
                    // the headers stay filled, while a connect failure still becomes 10003.
                    if (code == -1) {
                        response.code = convertExceptionToErrorCode(e);
                    }
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return response;
            }
        });

        HttpStackResponse response;
        try {
            getExecutor(url).submit(future);
            // Same timeout race as doGet: a wait that runs out yields 10001 while the task keeps
            // running on its pool thread.
            response = future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            Logging.e("HttpStack", "http post error: " + e.getMessage());
            response = new HttpStackResponse();
            response.code = convertExceptionToErrorCode(e);
        }
        return response;
    }

    /**
     * Like the body-writing overload, but it writes nothing, so the caller can call setDoOutput
     * and stream the body itself.
     */
    private static HttpURLConnection openConnection(URL url, String method, final Map<String, String> headers, final int timeout) throws IOException {
        HttpURLConnection connection = createConnection(url);
        connection.setRequestMethod(method);
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        configHttps(connection, null);

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        return connection;
    }

    /**
     * Covers 300 to 399 inclusive, so 304 counts too. The caller still requires a Location header
     * before redirecting.
     */
    private static boolean needRedirect(int code) {
        return code >= 300 && code < 400;
    }
}
