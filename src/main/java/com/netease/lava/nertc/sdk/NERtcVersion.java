/*
 * Holds SDK build metadata as public fields.
 */
package com.netease.lava.nertc.sdk;

/** SDK build information returned by {@link NERtc#version()}. */
public class NERtcVersion {
    public int versionCode;
    public String versionName;
    public String buildRevision;
    public String buildDate;
    public String buildType;
    public String buildHost;
    public String buildBranch;
    public String engineRevision;
    public String serverEnv;

    /**
     * Prints only versionCode, versionName, buildRevision, buildType and engineRevision.
     * buildDate, buildHost, buildBranch and serverEnv are left out.
     */
    @Override
    public String toString() {
        return "NERtcVersion{versionCode=" + versionCode + ", versionName='" + versionName + "', buildRevision='"
                + buildRevision + "', buildType='" + buildType + "', engineRevision='" + engineRevision + "'}";
    }
}
