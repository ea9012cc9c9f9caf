package com.netease.marvel.exception.reporting.client;

import com.netease.marvel.exception.reporting.client.core.ExceptionReportingClientImpl;

/**
 * 异常上报SDK对外接口
 *
 * {@link ExceptionReportingClientImpl}
 */
public abstract class ExceptionReportingClient {

    /**
     * Returns the single instance held by ExceptionReportingClientImpl; this class has no state of
     * its own.
     */
    public static ExceptionReportingClient getInstance() {
        return ExceptionReportingClientImpl.getInstance();
    }

    /**
     * Takes the identity fields that are attached to every report.
     */
    public abstract void start(UserInfo userInfo);

    /**
     * 设置扩展信息KV对
     *
     * @param key
     * @param value
     */
    public abstract void setExtensionInfo(String key, String value);

    /**
     * 上报用户手动捕获异常
     *
     * @param throwableString 异常字符串
     * @return eventId
     */
    public abstract int reportUserException(String throwableString);

    /**
     * version name
     *
     * @return version name
     */
    public static String version() {
        // Fixed SDK version string, independent of the host app's version.
        return "1.0.12";
    }

    /**
     * @return build type
     */
    public static String buildType() {
        // Fixed build type of this SDK, not of the host app.
        return "release";
    }
}
