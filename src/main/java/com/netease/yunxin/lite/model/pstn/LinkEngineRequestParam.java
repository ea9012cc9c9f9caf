/*
 * Carries the fields of a link engine request: account, local IP, backup LBS info, and OS, IP and
 * network type codes. Setters store values without checks, and native code reads them through
 * getters marked CalledByNative and Keep. Strings stay null and the type codes stay 0 until set.
 */
package com.netease.yunxin.lite.model.pstn;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

public class LinkEngineRequestParam {
    /**
     * The field and its accessors are spelled sipAccout. Native code reaches the getter by that
     * name, so the spelling must stay as is.
     */
    private String sipAccout;
    private String localIp;
    private String backupLbsInfo;
    private int osType;
    private int ipType;
    private int netType;

    @CalledByNative
    @Keep
    public String getLocalIp() {
        return localIp;
    }

    @CalledByNative
    @Keep
    public String getSipAccout() {
        return sipAccout;
    }

    @CalledByNative
    @Keep
    public int getOsType() {
        return osType;
    }

    @CalledByNative
    @Keep
    public int getIpType() {
        return ipType;
    }

    @CalledByNative
    @Keep
    public int getNetType() {
        return netType;
    }

    @CalledByNative
    @Keep
    public String getBackupLbsInfo() {
        return backupLbsInfo;
    }

    public void setBackupLbsInfo(String backupLbsInfo) {
        this.backupLbsInfo = backupLbsInfo;
    }

    public void setIpType(int ipType) {
        this.ipType = ipType;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setSipAccout(String sipAccout) {
        this.sipAccout = sipAccout;
    }
}
