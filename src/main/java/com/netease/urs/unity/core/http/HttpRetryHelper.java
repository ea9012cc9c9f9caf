/*
 * Decides, one failed attempt at a time, whether an HTTP request may be retried and whether its
 * host is switched first. canRetry classifies the exception into an error code, looks up that
 * code's RetryConfig, counts retries per code and rewrites the URL when the switch threshold is
 * reached. A missing config or an exhausted count ends retrying through the private
 * RetryToLimitException, which is caught inside canRetry. Counts, the first host seen and the
 * reasons persist across calls, so one instance tracks one request. toString reports that
 * accumulated state.
 */
package com.netease.urs.unity.core.http;

import android.text.TextUtils;

import com.netease.urs.android.http.HttpRequest;
import com.netease.urs.android.http.Reserved;
import com.netease.urs.unity.core.util.Commons;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLProtocolException;

/**
 * http重试策略帮助类
 */
public class HttpRetryHelper implements Reserved, Cloneable {

    /**
     * Per-error-code policy: invokeSwitchTimes is the retry count at which the host is switched,
     * and maxTimes caps the count. Example: SSL (3,3) gives maxTimes 6, with the switch made
     * before the fourth retry.
     */
    private static class RetryConfig implements Reserved {

        //第几次开始切换域名
        public int invokeSwitchTimes;
        public int bgpRetryTimes;
        //最大重试次数
        public int maxTimes;

        public String description;

        RetryConfig(int invokeSwitchTimes, int bgpRetryTimes, String description) {
            this.invokeSwitchTimes = invokeSwitchTimes;
            this.bgpRetryTimes = bgpRetryTimes;
            this.maxTimes = invokeSwitchTimes + this.bgpRetryTimes;
            this.description = description == null ? "" : description;
        }

        /**
         * 获取描述
         */
        public String getDescription(Exception exception) {
            // With a SocketTimeoutException this yields "TIMEOUT[SocketTimeoutException]".
            return exception == null ? description :
                    String.format("%s[%s]", description, exception.getClass().getSimpleName());
        }

    }

    static final String SSL_ERROR = "SSL";
    static final String SO_TIMEOUT = "TIMEOUT";
    static final String UNKNOWN_HOST_EXCEPTION = "UNKNOWN_HOST_EXCEPTION";
    static final String IO_EXCEPTION = "IO_EXCEPTION";
    static final String OTHER = "OTHER";

    static final String UNKNOWNHOST = "UNKNOWNHOST";
    /**
     * Static and shared by every instance; each constructor call puts the same four entries again.
     * Codes built from OTHER are never put, so they have no config.
     */
    static final HashMap<String, RetryConfig> RETRY_CONFIGS = new HashMap<String, HttpRetryHelper.RetryConfig>();

    /**
     * 重试次数
     */
    private HashMap<String, Integer> mRetryTimes = new HashMap<String, Integer>();
    /**
     * 总的重试次数
     */
    private int mTotalRetryTimes;
    private String mSwitchReason;
    private String mLastRetryReason;
    /**
     * 结果
     */
    private boolean mRetryResult = true;
    /**
     * 原始host
     */
    private String mRawHost;
    /**
     * 备用host
     */
    private String mSecondaryHost;

    private String[] mReplaceableHosts;

    public HttpRetryHelper(String secondaryHost, String[] replaceableHosts) {
        RETRY_CONFIGS.put(SSL_ERROR, new RetryConfig(3, 3, SSL_ERROR));
        RETRY_CONFIGS.put(SO_TIMEOUT, new RetryConfig(0, 1, SO_TIMEOUT));
        // Its description is IO_EXCEPTION, so unknown-host and connect failures are reported with
        // that label rather than their own code.
        RETRY_CONFIGS.put(UNKNOWN_HOST_EXCEPTION, new RetryConfig(0, 1, IO_EXCEPTION));
        RETRY_CONFIGS.put(IO_EXCEPTION, new RetryConfig(0, 1, IO_EXCEPTION));
        this.mSecondaryHost = secondaryHost;
        this.mReplaceableHosts = replaceableHosts;
    }

    /**
     * Returns how many retries this instance has already granted for an error code, storing 0 on
     * the first lookup.
     */
    private int getRetryTimes(String errorCode) {
        Integer times = mRetryTimes.get(errorCode);
        if (times == null) {//lazy-load
            mRetryTimes.put(errorCode, times = Integer.valueOf(0));
        }
        return times.intValue();
    }

    private static <T> boolean inArray(T value, T[] values) {
        return Commons.inArray(value, values);
    }

    /**
     * 该请求实例不再重试
     *
     * @throws RetryToLimitException
     */
    private void onRetryToLimit() throws RetryToLimitException {
        throw new RetryToLimitException();
    }

    static void print(String format, Object... args) {
        System.out.println(String.format(format, args));
    }

    /**
     * Rebuilds the URL with the same protocol, port and file but the new host. An empty target or
     * a malformed URL returns false, and canRetry treats that as the end of retrying.
     */
    private boolean replaceHost(HttpRequest request, String toSwitchHost) {
        URL url = request.getURL();
        url.getHost();
        if (!isEmpty(toSwitchHost)) {
            try {
                request.setURL(new URL(url.getProtocol(), //
                        toSwitchHost, url.getPort(), url.getFile()));
                return true;
            } catch (MalformedURLException e) {
                return false;
            }
        }
        return false;
    }

    private static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /**
     * 是否允许重试
     */
    public boolean canRetry(HttpRequest request, Exception exception) {
        // A null request is refused before any state is touched.
        if (request == null) return false;
        String errorCode = null;
        RetryConfig config = null;
        try {
            String toSwitchHost = this.mSecondaryHost;
            // Only the host of the first failing URL is kept, so later host switches do not
            // overwrite it.
            if (isEmpty(mRawHost)) {//初始化原HOST
                mRawHost = request.getURL() == null ? UNKNOWNHOST : request.getURL().getHost();
            }
            if (exception instanceof SSLProtocolException
                    || exception instanceof SSLHandshakeException) {
                //SSL错误
                errorCode = SSL_ERROR;
            } else if (exception instanceof SocketTimeoutException) {
                //读取数据超时
                errorCode = SO_TIMEOUT;
            } else if (exception instanceof UnknownHostException
                    || exception instanceof ConnectException) {
                //域名解析或连接错误
                errorCode = UNKNOWN_HOST_EXCEPTION;
                //尝试获取备用域名
                toSwitchHost = HostSwitcher.findSecondaryHost(mRawHost);
                // With no secondary host for the raw host, the request goes to
                // HostSwitcher.defaultHost with a fixed Host header. Otherwise the raw host is
                // sent as the Host header only when HostSwitcher requires it.
                if (TextUtils.isEmpty(toSwitchHost)) {//直接通过通用服务器请求
                    toSwitchHost = HostSwitcher.defaultHost;
                    request.addHeader("host", "login.service.example");
                } else {//按需保留原host头
                    if (HostSwitcher.needsRawHostHeader(mRawHost))
                        request.addHeader("host", mRawHost);
                }
            } else if (exception instanceof IOException) {
                errorCode = IO_EXCEPTION;
            } else {
                // Any other exception gets a code built from its class name, such as
                // "OTHER[IllegalStateException]". That code has no entry in RETRY_CONFIGS, so
                // retrying stops at once.
                errorCode = OTHER + "[" + exception.getClass().getSimpleName() + "]";
            }

            config = RETRY_CONFIGS.get(errorCode);
            if (config == null) {
                onRetryToLimit();
            }

            // Example for TIMEOUT (0,1): the first call sees count 0, which equals
            // invokeSwitchTimes, so the host switches to mSecondaryHost and the count becomes 1. A
            // second TIMEOUT sees 1 >= maxTimes and stops. An empty mSecondaryHost ends retrying
            // on the first call.
            int retryCount = getRetryTimes(errorCode);
            if (config.invokeSwitchTimes >= 0
                    && retryCount == config.invokeSwitchTimes) {
                if (replaceHost(request, toSwitchHost)) {
                    this.mSwitchReason = config.getDescription(exception);
                } else {
                    onRetryToLimit();
                }
            }
            if (retryCount >= config.maxTimes) {
                print("\u91cd\u8bd5\u6b21\u6570\u5df2\u5230\u8fbe\u4e0a\u9650:url[%s], error[%s], \u91cd\u8bd5\u6b21\u6570[%s]", request.getURL().getHost(), errorCode,
                        retryCount);
                onRetryToLimit();
            }
            // Counts advance only when a retry is granted; mTotalRetryTimes sums across all codes.
            mRetryTimes.put(errorCode, Integer.valueOf(++retryCount));
            print("\u6267\u884c\u91cd\u8bd5:url[%s], error[%s], \u91cd\u8bd5\u6b21\u6570[%s]", request.getURL().getHost(), errorCode, retryCount);
            mTotalRetryTimes++;
            return true;
        } catch (RetryToLimitException e) {
            // Any refusal marks the overall result as failed; setResult can overwrite it later.
            mRetryResult = false;
            return false;
        } finally {
            // Runs on every path through the try, granted or refused. It records the config's
            // description with the exception class when a config exists, and the bare error code
            // otherwise.
            this.mLastRetryReason = errorCode;
            if (config != null)
                this.mLastRetryReason = config.getDescription(exception);
        }
    }

    private class RetryToLimitException extends Exception implements Reserved {

    }

    @Override
    public HttpRetryHelper clone() {
        // Copies only the two host settings. Counts, raw host and reasons start empty, and the
        // constructor puts the shared configs again.
        return new HttpRetryHelper(mSecondaryHost, mReplaceableHosts);
    }

    public boolean getRetryResult() {
        return mRetryResult;
    }

    public void setResult(boolean success) {
        this.mRetryResult = success;
    }

    @Override
    public String toString() {
        // Returns an empty string until canRetry has recorded at least one reason.
        if (mLastRetryReason == null || mTotalRetryTimes < 0) {
            return "";
        }
        StringBuilder fields = new StringBuilder();
        String sourceIp = null;
        String backupIp = null;
        try {
            // Both lookups pass 200L to Commons.getHostIP. Any exception leaves an IP null, which
            // StringBuilder then appends as the text "null".
            sourceIp = !isEmpty(mRawHost)
                    && !UNKNOWNHOST.equals(mRawHost) ? Commons.getHostIP(mRawHost, 200L) : null;
            if (!isEmpty(mSwitchReason)) {//曾经域名切换过，有必要表述第二域名的IP地址
                backupIp = Commons.getHostIP(mSecondaryHost, 200L);
            }
        } catch (Exception e) {
        }
        fields.append("host:").append(mRawHost).append("(").append(sourceIp).append(")");
        if (!isEmpty(mSwitchReason)) {//曾经域名切换过
            fields.append(" bgphost:").append(mSecondaryHost)
                    .append("(").append(backupIp).append(")");
        }
        fields.append(" sdkversion:").append("1.0.2").append(" result:")
                .append(mRetryResult ? "SUCCESS" : "FAIL").append(" retrycount:").append(mTotalRetryTimes)
                .append(" switchreason:").append(mSwitchReason == null ? "NO SWITCH" : mSwitchReason)
                .append(" retryreason:").append(mLastRetryReason == null ? "NO RETRY" : mLastRetryReason);
        return fields.toString();
    }

}
