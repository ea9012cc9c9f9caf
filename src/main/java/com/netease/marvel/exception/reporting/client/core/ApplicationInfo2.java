/*
 * Snapshot of the host app's package, version, build type, native library directory and start
 * time, serialized as indented JSON by toString. capture builds it from the application context.
 * NativeTombstone splices nativeLibraryDir into its regexes, so that field decides which stack
 * frames and libraries those parsers can match.
 */
package com.netease.marvel.exception.reporting.client.core;

import android.content.Context;

import com.netease.marvel.util.ApplicationUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用信息
 */
public class ApplicationInfo2 implements Serializable {

    public String packageName;
    public String versionName;
    public String buildType;
    public String nativeLibraryDir;
    public long startTime;

    /**
     * The "unknown" and 0 defaults are what capture returns when there is no application context.
     */
    public ApplicationInfo2() {
        packageName = "unknown";
        versionName = "unknown";
        buildType = "unknown";
        nativeLibraryDir = "unknown";
        startTime = 0;
    }

    public static ApplicationInfo2 capture() {
        ApplicationInfo2 appInfo = new ApplicationInfo2();
        Context applicationContext = ApplicationUtils.getApplicationContext();
        if (applicationContext == null) {
            return appInfo;
        }
        appInfo.packageName = applicationContext.getPackageName();
        appInfo.versionName = ApplicationUtils.getApplicationVersionName();
        appInfo.buildType = ApplicationUtils.getApplicationBuildType();
        // Without ApplicationInfo the directory stays "unknown", and NativeTombstone's library
        // patterns then look for paths under "unknown/".
        if (applicationContext.getApplicationInfo() != null) {
            appInfo.nativeLibraryDir = applicationContext.getApplicationInfo()
                    .nativeLibraryDir;
        }
        appInfo.startTime = ApplicationUtils.getApplicationStartTimeSeconds();
        return appInfo;
    }

    @Override
    public String toString() {
        try {
            JSONObject applicationInfo = new JSONObject();
            applicationInfo.put("packageName", this.packageName);
            applicationInfo.put("versionName", this.versionName);
            applicationInfo.put("buildType", this.buildType);
            applicationInfo.put("nativeLibraryDir", this.nativeLibraryDir);
            applicationInfo.put("startTime", this.startTime);

            JSONObject rootJson = new JSONObject();
            rootJson.put("applicationInfo", applicationInfo);

            // Output nests the fields under an "applicationInfo" key, indented four spaces; a
            // JSONException falls through to an empty string.
            return rootJson.toString(4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

}
