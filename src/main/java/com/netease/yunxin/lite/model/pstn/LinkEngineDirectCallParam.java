/*
 * Carries the parameters of a direct call request: app key, token, device and trace ids, channel,
 * uid, number and its encryption flag, client type, callee list and media type. Callers fill it
 * through setters, and native code reads it through getters marked CalledByNative and Keep; JNI
 * finds these getters by name, so renaming one breaks the lookup. Each setter stores its argument
 * without checks, and fields that are never set stay null, 0 or false.
 */
package com.netease.yunxin.lite.model.pstn;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

import java.util.List;

public class LinkEngineDirectCallParam {
    private String appKey;
    private String token;
    private String deviceId;
    private String traceId;
    private String channelName;
    private long uid;
    private boolean isNumberEncrypted;
    private String didNumber;
    private int clientType;
    /**
     * The callee list is stored and returned as the same reference, so the caller's later changes
     * to that list are seen by native code.
     */
    private List<String> callee;
    private int callMediaType;

    @CalledByNative
    @Keep
    public String getAppKey() {
        return appKey;
    }

    @CalledByNative
    @Keep
    public String getToken() {
        return token;
    }

    @CalledByNative
    @Keep
    public String getTraceId() {
        return traceId;
    }

    @CalledByNative
    @Keep
    public String getDeviceId() {
        return deviceId;
    }

    @CalledByNative
    @Keep
    public long getUid() {
        return uid;
    }

    @CalledByNative
    @Keep
    public boolean isNumberEncrypted() {
        // The getter is named isNumberEncrypted and the setter is setNumberEncrypted; both use the
        // field isNumberEncrypted.
        return isNumberEncrypted;
    }

    @CalledByNative
    @Keep
    public String getDidNumber() {
        return didNumber;
    }

    @CalledByNative
    @Keep
    public int getClientType() {
        return clientType;
    }

    @CalledByNative
    @Keep
    public List<String> getCallee() {
        return callee;
    }

    @CalledByNative
    @Keep
    public int getCallMediaType() {
        return callMediaType;
    }

    @CalledByNative
    @Keep
    public String getChannelName() {
        return channelName;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDidNumber(String didNumber) {
        this.didNumber = didNumber;
    }

    public void setNumberEncrypted(boolean numberEncrypted) {
        isNumberEncrypted = numberEncrypted;
    }

    public void setCallMediaType(int callMediaType) {
        this.callMediaType = callMediaType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setCallee(List<String> callee) {
        this.callee = callee;
    }
}
