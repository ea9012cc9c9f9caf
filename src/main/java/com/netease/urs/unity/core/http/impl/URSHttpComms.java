/*
 * Sends SDK API requests and turns the responses into typed results. read converts the caller's
 * parameter into a query list or a body entity, sends it through get or post to execute, then
 * hands the response to the builder's reader (JSON by default) and closes it. execute runs an
 * attempt loop: for hosts that need HTTPDNS it first tries the last IP that succeeded, then an IP
 * from the HTTPDNS list, and it repeats failures that the retry helper accepts. The HTTPDNS result
 * list is static and shared by every instance; the async lookup callback writes it and readers
 * take it under the same class lock.
 */
package com.netease.urs.unity.core.http.impl;

import android.content.Context;
import android.text.TextUtils;

import util.UrlUtils;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.listener.MultHttpDnsListener;
import com.netease.httpdns.module.DomainInfo;
import com.netease.urs.android.http.Header;
import com.netease.urs.android.http.HttpConfig;
import com.netease.urs.android.http.HttpEntity;
import com.netease.urs.android.http.HttpExecutor;
import com.netease.urs.android.http.HttpGet;
import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.HttpPost;
import com.netease.urs.android.http.HttpRequest;
import com.netease.urs.android.http.HttpResponse;
import com.netease.urs.android.http.Json;
import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.Reserved;
import com.netease.urs.android.http.entity.JsonEntity;
import com.netease.urs.android.http.entity.StringEntity;
import com.netease.urs.android.http.entity.UrlEncodedFormEntity;
import com.netease.urs.android.http.protocol.StatusLine;
import com.netease.urs.android.http.utils.parameter.ParameterUtils;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;
import com.netease.urs.unity.core.NEConfig;
import com.netease.urs.unity.core.URSdk;
import com.netease.urs.unity.core.expose.URSAPI;
import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.core.expose.Verifiable;
import com.netease.urs.unity.core.http.HttpComms;
import com.netease.urs.unity.core.http.HttpRetryHelper;
import com.netease.urs.unity.core.http.HeaderSource;
import com.netease.urs.unity.core.http.HostSwitcher;
import com.netease.urs.unity.core.http.ResponseReader;
import com.netease.urs.unity.core.http.comms.HttpCommsBuilder;
import com.netease.urs.unity.core.http.reader.JSONReader;
import com.netease.urs.unity.core.library.URSBaseResponse;
import com.netease.urs.unity.core.library.UnityBaseParam;
import com.netease.urs.unity.core.util.Commons;
import com.netease.urs.unity.core.util.DeviceInfo;
import com.netease.urs.unity.core.util.NetworkUtils;
import com.netease.urs.unity.core.util.SdkErrorTraceLogger;
import com.netease.urs.unity.core.util.Trace;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class URSHttpComms implements HttpComms, MultHttpDnsListener, Reserved {

    private static final String TAG_RECONNECT_SUCCEED = "HTTP_RETRY";

    /**
     * Each pass of the execute loop counts toward this limit, including a pass that only tries the
     * last IP; after ten retryable failures execute returns null.
     */
    private static final int MAX_RETRY_TIMES = 10;

    /**
     * Latest list delivered to onIpsParsed. Because it is static, every instance reads the same
     * results; it is guarded by the URSHttpComms class lock.
     */
    private static List<DomainInfo> listHttpDNS;
    private final HttpExecutor mHttpExecutor;
    /**
     * Supplies the extra headers, the response reader, the compression setting and the API name;
     * headers taken from parameters are also added here.
     */
    private final HttpCommsBuilder mBuilder;

    public URSHttpComms(HttpCommsBuilder builder) {
        this(null, builder);
    }

    /**
     * A null config is passed straight to HttpExecutor, which is what the one-argument constructor
     * does.
     */
    public URSHttpComms(final HttpConfig config, final HttpCommsBuilder builder) {
        mHttpExecutor = new HttpExecutor(config);
        mBuilder = builder;
    }

    /**
     * Splits the headers of a HeaderSource parameter. Names with the local prefix are returned,
     * never sent, so read can attach them to the response later; other named headers go to the
     * builder, which execute sends. Returns an empty list when there is no builder or the
     * parameter is not a HeaderSource.
     */
    private List<Header> addHeadersFromParamAndReturnLocalHeaders(Object param) {
        List<Header> localHeaders = new ArrayList<Header>(8);
        if (mBuilder != null && param instanceof HeaderSource) {
            for (Header headerLocalFlagged : ((HeaderSource) param).getHeaders()) {
                // Nameless headers are dropped because the prefix check needs a name.
                if (headerLocalFlagged.getName() == null) {
                    continue;
                }
                // headers with this prefix are kept locally and copied into the response
                if (headerLocalFlagged.getName().startsWith("#*URS_LHNP*#")) {
                    localHeaders.add(headerLocalFlagged);
                } else {
                    mBuilder.addHeader(headerLocalFlagged.getName(), headerLocalFlagged.getValue());
                }
            }
        }
        return localHeaders;
    }

    private void appendLocalHeadersIntoResponse(List<Header> headers, HttpResponse response) {
        for (Header header : headers) {
            response.addHeader(header.getName(), header.getValue());
        }
    }

    /**
     * Starts an HTTPDNS lookup of the two fixed API hosts on a new thread; the first host depends
     * on IPv6 use. Without waiting, it picks from the list that onIpsParsed stored last, matched
     * by the request host. So the answer comes from an earlier lookup, unless the new callback has
     * already run. Returns "" for an empty host, no match, or any exception.
     */
    private String getHTTPDNSIp(String host) {
        try {
            boolean ipv6 = NEConfig.isUseIpv6() && NetworkUtils.isIpv6Available();
            if (!TextUtils.isEmpty(host)) {
                final List<String> hosts = new ArrayList<String>();
                hosts.add(ipv6 ? "api-v6.accounts.example" : "api.accounts.example");
                hosts.add("api2.accounts.example");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpDnsService.getInstance().getMultIpsWithAsync(hosts, URSHttpComms.this);
                        } catch (Exception e) {
                        }
                    }
                }, "URSHttpComms-thread").start();
                // Takes the same lock as onIpsParsed, so the list cannot be swapped while it is
                // being scanned.
                synchronized (URSHttpComms.class) {
                    return NetworkUtils.pickIp(ipv6, getFirstDNSIp(listHttpDNS, host));
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the builder's reader, or a new JSONReader when none is set; the response argument is
     * not consulted.
     */
    private ResponseReader pickReader(final HttpResponse response,
                                      final HttpCommsBuilder builder) {
        ResponseReader reader = builder.getReader();
        return reader == null ? new JSONReader() : reader;
    }

    /**
     * Rebuilds the URL with the new host and keeps the protocol, port, and path with query.
     * Returns false, leaving the request unchanged, for an empty host or a URL that cannot be
     * built.
     */
    private boolean replaceHost(HttpRequest request, String newHost) {
        if (TextUtils.isEmpty(newHost)) {
            return false;
        }
        URL prevUrl = request.getURL();
        try {
            URL newUrl = new URL(prevUrl.getProtocol(), newHost, prevUrl.getPort(), prevUrl.getFile());
            request.setURL(newUrl);
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * For hosts that HostSwitcher says need HTTPDNS, swaps the host for a resolved IP and adds a
     * host header with the original name so the server still sees it. The host/IP pair is cached
     * in HostSwitcher. Returns the IP used, or "" when nothing changed or an exception was traced.
     */
    private String replaceHostWithHTTPDNS(HttpRequest request) {
        String httpdnsip = "";
        try {
            URL prevUrl = request.getURL();
            String currentHost = prevUrl.getHost();
            if (!HostSwitcher.needsHttpDns(currentHost)) {
                return "";
            }
            httpdnsip = getHTTPDNSIp(request.getURL().getHost());
            if (!TextUtils.isEmpty(httpdnsip)) {
                URL newUrl = new URL(prevUrl.getProtocol(), httpdnsip, prevUrl.getPort(), prevUrl.getFile());
                request.setURL(newUrl);
                request.addHeader("host", prevUrl.getHost());
                HostSwitcher.cacheIp(prevUrl.getHost(), httpdnsip);
                return httpdnsip;
            }
        } catch (Exception e) {
            Trace.p(URSHttpComms.class, "none 'com.netease.na.httpdns:httpdns:x.x.x'");
        }
        return "";
    }

    /**
     * Fast path that reuses the IP of the last success recorded by execute. Returns null, sending
     * nothing, when no complete host/IP pair is stored or the URL cannot be rewritten. A non-2xx
     * status closes the response and throws code 2016 tagged with the status; for example, a 503
     * gives the message "[503]" followed by the reason phrase.
     */
    private HttpResponse requestWithLastIp(HttpRequest request) {
        HostSwitcher.LastIp lastIp = HostSwitcher.getLastIp();
        if (lastIp == null || TextUtils.isEmpty(lastIp.host) || TextUtils.isEmpty(lastIp.ip)) {
            return null;
        }
        if (!replaceHost(request, lastIp.ip)) {
            return null;
        }
        request.addHeader("host", lastIp.host);
        if (NEConfig.SDK_DEBUG) {
            URSHttpLog.addLog(request.getURL().toString());
        }
        HttpResponse response = getHttpExecutor().addExtraHeaders(mBuilder.getHeaders()).execute(request.enableHeaderPrint());
        StatusLine statusLine = response.getStatusLine();
        if (statusLine.getStatusCode() < 200 || statusLine.getStatusCode() >= 300) {
            response.close();
            throw URSException.ofHttp(2016, "[" + statusLine.getStatusCode() + "]" + statusLine.getReasonPhrase()).setTag(statusLine.getStatusCode());
        }
        return response;
    }

    @Override
    public HttpResponse execute(final HttpRequest request) {
        // Retry state for this call only. execute asks it whether a failed attempt may be
        // repeated, and logs its summary in finally.
        final HttpRetryHelper httpRetryHelper = new HttpRetryHelper("api2.accounts.example",
                new String[]{"api.accounts.example", "api-v6.accounts.example", "10.165.124.34"});
        int retryTime = 0;
        try {
            // Decided once from the original host, so later host rewrites do not change the path
            // taken.
            boolean useHttpDNS = HostSwitcher.needsHttpDns(request.getURL().getHost());
            boolean lastIpTried = false;
            while (retryTime++ < MAX_RETRY_TIMES) {
                HttpResponse response1 = null;
                try {
                    Context appContext = URSdk.getContext();
                    // Without a network, each pass fails fast with code 2002; a null context skips
                    // this check.
                    if (appContext != null && !DeviceInfo.isNetworkAvailable(appContext)) {
                        throw URSException.ofRuntime(2002, "网络不可用");
                    }
                    // Captured before any rewrite, so the original host can be restored and
                    // recorded.
                    URL prevUrl = request.getURL();
                    String httpdnsip = "";
                    // Only passes before the first last-IP attempt try it. A null result means
                    // there was no usable pair, and the same pass then falls through to HTTPDNS.
                    if (useHttpDNS && !lastIpTried) {
                        try {
                            response1 = requestWithLastIp(request);
                            if (response1 == null) {
                                lastIpTried = true;
                            } else {
                                return response1;
                            }
                        } catch (Exception err) {
                            // the last known ip failed: restore the original host and drop that ip
                            lastIpTried = true;
                            replaceHost(request, prevUrl.getHost());
                            Header header = request.getLastHeader("host");
                            request.removeHeader(header);
                            if (header != null) {
                                HostSwitcher.markIpFailed(header.getValue());
                            }
                            // Moves to the next pass with lastIpTried set, which uses up one of
                            // the MAX_RETRY_TIMES iterations.
                            continue;
                        }
                    }

                    if (useHttpDNS) {
                        try {
                            // Errors are swallowed here, so the request goes out with whatever
                            // host it currently has.
                            httpdnsip = replaceHostWithHTTPDNS(request);
                        } catch (Exception err) {
                        }
                    }
                    if (Trace.isLogoutEnabled(5, null)) {
                        Trace.p(getClass(), "请求[%s(%s)]",
                                request.getURL(), Commons.getHostIP(request.getURL().getHost()));
                    }
                    if (NEConfig.SDK_DEBUG && useHttpDNS) {
                        URSHttpLog.addLog(request.getURL().toString());
                    }
                    response1 = this.getHttpExecutor()
                            .addExtraHeaders(mBuilder.getHeaders())
                            .execute(request.enableHeaderPrint());
                    StatusLine statusLine = response1.getStatusLine();
                    // Any status outside 200–299 closes the response and is thrown with the status
                    // as the code; the catch below may then retry.
                    if (statusLine.getStatusCode() < 200 || statusLine.getStatusCode() >= 300) {
                        response1.close();
                        throw URSException.ofHttp(statusLine.getStatusCode(), "[" + statusLine.getStatusCode() + "]" + statusLine.getReasonPhrase()).setTag(statusLine.getStatusCode());
                    }
                    // Stores the original host together with the HTTPDNS IP used (empty when none)
                    // for requestWithLastIp on later calls.
                    HostSwitcher.recordLastIp(prevUrl.getHost(), httpdnsip);
                    return response1;
                } catch (Exception err) {
                    URSException occurredException = URSException.from(err);
                    // Only HTTPDNS-eligible requests whose error the helper accepts are retried;
                    // anything else is rethrown as a URSException. The stack trace is logged once,
                    // on the first pass, with code -21, and each retried failure is logged with
                    // its own code.
                    if (useHttpDNS && httpRetryHelper.canRetry(request, err)) {
                        if (retryTime == 1) {
                            SdkErrorTraceLogger.log(URSHttpComms.class, -21, Trace.simpleStackTrace(err));
                        }
                        SdkErrorTraceLogger.log("API FAIL", occurredException.getCode(), occurredException.getMessage());
                    } else {
                        throw occurredException;
                    }
                }
            }
            // Reached only when MAX_RETRY_TIMES passes all ended in retryable failures.
            return null;
        } finally {
            // Runs on both return and throw. It reports -22 when more than one pass ran and the
            // helper reports success, then logs any non-empty retry summary with -20; logging
            // errors are ignored.
            if (retryTime > 1 && httpRetryHelper.getRetryResult()) {
                SdkErrorTraceLogger.log(URSHttpComms.class, -22, "RetrySuccess");
            }
            try {
                String strReconnectLog = httpRetryHelper.toString();
                if (!TextUtils.isEmpty(strReconnectLog)) {
                    Trace.p(getClass(), "重试日志：%s", strReconnectLog);
                    SdkErrorTraceLogger.log(TAG_RECONNECT_SUCCEED, -20, strReconnectLog);
                }
            } catch (Throwable ignored) {
            }
        }

    }

    @Override
    public HttpResponse get(String url, List<NameValuePair> params) {
        try {
            // UrlUtils.link appends the query parameters to the URL before the request is
            // executed.
            return execute(new HttpGet(UrlUtils.link(url, params)));
        } catch (Exception err) {
            URSException.throwError(err);
            return null;
        }
    }

    /**
     * Returns the first IP of the first entry whose host matches exactly, with a positive TTL, an
     * unexpired cache and at least one IP. For example, entries [h ttl 0, h ttl 60 ips [x, y]]
     * give x for h. Returns "" for an empty host, a null list, no match, or any exception.
     */
    String getFirstDNSIp(List<DomainInfo> dns, String host) {
        if (!TextUtils.isEmpty(host) && dns != null) {
            try {
                for (DomainInfo info : dns) {
                    if (info.getHost().equals(host) && info.getTtl() > 0 && !info.isCacheExpires() && info.getIps().size() > 0) {
                        return info.getIps().get(0);
                    }
                }
            } catch (Exception e) {
            }
        }
        return "";
    }

    @Override
    public HttpExecutor getHttpExecutor() {
        return mHttpExecutor;
    }

    /**
     * Callback of the async lookup started in getHTTPDNSIp; it replaces the shared list as a whole
     * under the class lock.
     */
    @Override
    public void onIpsParsed(List<DomainInfo> listDomainInfo) {
        synchronized (URSHttpComms.class) {
            listHttpDNS = listDomainInfo;
        }
    }

    @Override
    public HttpResponse post(String url, HttpEntity param) {
        try {
            HttpPost post = new HttpPost(url);
            // Compression applies only to StringEntity bodies, and only when the builder sets a
            // compress option.
            if (param instanceof StringEntity && mBuilder.getCompress() != null) {
                ((StringEntity) param).enableCompress(mBuilder.getCompress());
            }
            post.setHttpEntity(param);
            return execute(post);
        } catch (Exception err) {
            URSException.throwError(err);
            return null;
        }
    }

    @Override
    public <T> T read(final HttpMethod method, final String url, Object param) {
        // The API name is used in the trace and in failure logs.
        final URSAPI api = URSAPI.from(mBuilder.getFrom());
        Trace.p(URSHttpComms.class, "Requesting[%s]", api);
        // Runs before the try, so builder headers are in place for execute and local headers wait
        // for the response.
        List<Header> localHeaders = addHeadersFromParamAndReturnLocalHeaders(param);

        HttpResponse response = null;
        try {

            final ResponseReader reader;
            // Converts param: null becomes an empty list, and a Parameterizable is flattened by
            // ParameterUtils. A List must hold NameValuePair, though only its first element is
            // checked and empty lists pass. A Json becomes a JsonEntity body, and other types pass
            // through unchanged.
            if (param == null) {
                param = new ArrayList<>(0);
            } else if (param instanceof Parameterizable) {
                param = ParameterUtils.parameterize((Parameterizable) param);
            } else if (param instanceof List) {
                List listParam = (List) param;
                if (listParam.size() == 0) {
                    param = new ArrayList<Object>(0);
                } else if (!(listParam.get(0) instanceof NameValuePair)) {
                    throw URSException.ofIO(1003, "http query parameter must be instanceof List<NameValuePair>");
                }
            } else if (param instanceof Json) {
                param = new JsonEntity((Json) param);
            }
            // GET needs a list, so a JSON body fails with code 1003. POST form-encodes a list with
            // the executor's charset, sends an entity as it is, and sends a UnityBaseParam as JSON
            // built from its toString.
            switch (method) {
                case GET:
                    if (param instanceof List) {
                        response = get(url, (List) param);
                    } else {
                        throw URSException.ofIO(1003, "Invalid parameter for GET");
                    }
                    break;
                case POST:
                    HttpEntity postEntity;
                    if (param instanceof List) {
                        postEntity = new UrlEncodedFormEntity((List<? extends NameValuePair>) param, mHttpExecutor.getConfig().getCharset());
                    } else if (param instanceof HttpEntity) {
                        postEntity = (HttpEntity) param;
                    } else if (param instanceof UnityBaseParam) {
                        postEntity = new JsonEntity(param.toString());
                    } else {
                        throw URSException.ofIO(1003, "Invalid parameter for POST");
                    }
                    response = post(url, postEntity);
                    break;
            }
            // A null response arises when execute runs out of retries, and read then returns null
            // too.
            if (response == null) {
                return null;
            }
            // Local headers are attached before reading, so both the reader and the result see
            // them.
            appendLocalHeadersIntoResponse(localHeaders, response);
            reader = pickReader(response, mBuilder);
            T t = (T) reader.read(mBuilder, response);
            if (t instanceof Verifiable) {
                Verifiable verifiable = (Verifiable) t;
                // Results that can check themselves must pass vertify; otherwise code 1023 is
                // thrown.
                if (!verifiable.vertify()) {
                    throw URSException.ofIO(1023, "解析返回数据失败");
                }
            }
            if (t instanceof URSBaseResponse) {
                URSBaseResponse res = (URSBaseResponse) t;
                res.setResponseHeaders(response.getAllHeaders());
            }
            return t;
        } catch (Exception err) {
            final URSException ursexception = URSException.from(err);
            // Exceptions of type 1610612736 are rethrown without an API FAIL log; all others are
            // logged with the API name.
            if (ursexception.getType() != 1610612736) {
                SdkErrorTraceLogger.log("API FAIL", ursexception.getCode(), api.toString() + ":" + err.getMessage());
            }
            throw ursexception;
        } finally {
            // The response is closed after reading, so readers must consume the body inside read.
            if (response != null) {
                response.close();
            }
        }
    }

    @Override
    public void setHttpConfig(HttpConfig config) {
        // Replaces the config on this instance's executor, which affects all later requests made
        // through it.
        mHttpExecutor.setConfig(config);
    }
}
