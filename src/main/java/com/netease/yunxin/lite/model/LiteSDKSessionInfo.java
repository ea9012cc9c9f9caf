/*
 * Carries per-session data between Java and native code: native code gets a blank instance from
 * obtain, fills it through the setters, and reads values back through the getters, all marked as
 * native-called. No method validates or transforms a value, and the fields are reachable only
 * through these accessors. toString prints every field for logging.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LiteSDKSessionInfo {

    /**
     * channelId and localUserId are longs that stay 0 until their setters run.
     */
    private long channelId = 0;

    private long localUserId = 0;

    /**
     * The three server times start at -1 rather than 0, so -1 means no setter has stored a value,
     * unless native code passes -1 itself.
     */
    private long serverTime1 = -1;

    private long serverTime2 = -1;

    private long serverTime3 = -1;

    /**
     * Null until setSessionId runs; toString then prints it as sessionId='null'.
     */
    private String sessionId;

    /**
     * The three stats fields default to 0 and keep whatever their setters are given, with no range
     * check.
     */
    private int statsStoreMaxSize = 0;

    private int storedStatsSendInterval = 0;

    private int statsReportPattern = 0;

    @CalledByNative
    public static LiteSDKSessionInfo obtain() {
        return new LiteSDKSessionInfo();
    }

    @Override
    public String toString() {
        return "LiteSDKSessionInfo{" +
                "sessionId='" + sessionId + '\'' +
                ", channelId=" + channelId +
                ", localUserId=" + localUserId +
                ", serverTime1=" + serverTime1 +
                ", serverTIme2=" + serverTime2 +
                ", serverTime3=" + serverTime3 +
                ", statsStoreMaxSize=" + statsStoreMaxSize +
                ", storedStatsSendInterval=" + storedStatsSendInterval +
                ", statsReportPattern=" + statsReportPattern +
                '}';
    }

    @CalledByNative
    public long getChannelId() {
        return channelId;
    }

    @CalledByNative
    public long getLocalUserId() {
        return localUserId;
    }

    @CalledByNative
    public long getServerTime1() {
        return serverTime1;
    }

    @CalledByNative
    public long getServerTime2() {
        return serverTime2;
    }

    @CalledByNative
    public long getServerTime3() {
        return serverTime3;
    }

    @CalledByNative
    public String getSessionId() {
        return sessionId;
    }

    @CalledByNative
    public int getStatsReportPattern() {
        return statsReportPattern;
    }

    @CalledByNative
    public int getStatsStoreMaxSize() {
        return statsStoreMaxSize;
    }

    @CalledByNative
    public int getStoredStatsSendInterval() {
        return storedStatsSendInterval;
    }

    @CalledByNative
    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    @CalledByNative
    public void setLocalUserId(long localUserId) {
        this.localUserId = localUserId;
    }

    @CalledByNative
    public void setServerTime1(long serverTime1) {
        this.serverTime1 = serverTime1;
    }

    @CalledByNative
    public void setServerTime2(long serverTime2) {
        this.serverTime2 = serverTime2;
    }

    @CalledByNative
    public void setServerTime3(long serverTime3) {
        this.serverTime3 = serverTime3;
    }

    @CalledByNative
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @CalledByNative
    public void setStatsReportPattern(int statsReportPattern) {
        this.statsReportPattern = statsReportPattern;
    }

    @CalledByNative
    public void setStatsStoreMaxSize(int statsStoreMaxSize) {
        this.statsStoreMaxSize = statsStoreMaxSize;
    }

    @CalledByNative
    public void setStoredStatsSendInterval(int storedStatsSendInterval) {
        this.storedStatsSendInterval = storedStatsSendInterval;
    }
}
