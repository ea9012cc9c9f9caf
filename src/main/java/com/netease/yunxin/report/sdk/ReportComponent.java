/*
 * Holds what a reporter needs, set once in the constructor in final fields and read back through
 * getters. Only httpExtraHeader is changed on the way in: a null map becomes an empty one, so
 * readers can iterate it without a null check. All other values are kept as given, including null.
 */
package com.netease.yunxin.report.sdk;

import android.content.Context;

import java.util.HashMap;

/** What a reporter needs to know about the SDK that reports: server, keys, type and version. */
public class ReportComponent {
    private final Context context;
    private final String server;
    private final String appKey;
    private final String sdkType;
    private final String sdkVersion;
    private final String deviceID;
    /**
     * getHttpExtraHeader returns this same map, so any change a caller makes to it is seen by
     * every later reader of the component.
     */
    private final HashMap<String, String> httpExtraHeader;
    private final ReportAssembler assembler;

    public ReportComponent(Context context, String server, String appKey, String sdkType, String sdkVersion,
                           String deviceID, HashMap<String, String> httpExtraHeader, ReportAssembler assembler) {
        this.context = context;
        this.server = server;
        this.appKey = appKey;
        this.sdkType = sdkType;
        this.sdkVersion = sdkVersion;
        this.deviceID = deviceID;
        this.httpExtraHeader = httpExtraHeader == null ? new HashMap<>() : httpExtraHeader;
        this.assembler = assembler;
    }

    public Context getContext() {
        return context;
    }

    public String getServer() {
        return server;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSdkType() {
        return sdkType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public HashMap<String, String> getHttpExtraHeader() {
        return httpExtraHeader;
    }

    public ReportAssembler getAssembler() {
        return assembler;
    }
}
