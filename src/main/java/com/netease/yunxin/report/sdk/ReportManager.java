package com.netease.yunxin.report.sdk;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One per SDK type: keeps the offset between the server's clock and this device's, which event
 * times are shifted by.
 */
public class ReportManager {
    private static final ConcurrentHashMap<String, ReportManager> INSTANCES = new ConcurrentHashMap<>();

    private volatile long diffTimeMS;
    private volatile long diffTimeNS;

    /** The manager registered for the SDK type by create, or null. */
    public static ReportManager getInstance(String sdkType) {
        return INSTANCES.get(sdkType);
    }

    public static ReportManager create(ReportComponent component) {
        ReportManager manager = new ReportManager();
        INSTANCES.put(component.getSdkType(), manager);
        return manager;
    }

    /** Takes a server timestamp (ms) to shift event times onto the server's clock. */
    public void setServerTime(long serverTimeMS) {
        diffTimeMS = serverTimeMS - System.currentTimeMillis();
        diffTimeNS = serverTimeMS * 1_000_000L - System.nanoTime();
    }

    public long getDiffTimeMS() {
        return diffTimeMS;
    }

    public long getDiffTimeNS() {
        return diffTimeNS;
    }

    public long getEventTimestamp() {
        return System.currentTimeMillis() + diffTimeMS;
    }
}
