/*
 * Holds the settings for the ALIPAY channel on top of AuthConfig. The app id sits in the inherited
 * appKey slot, and pid, targetId and a client private key are added. The preferred constructor
 * fixes the secret to an empty string and the scope to "kuaijie", while the deprecated ones still
 * take a secret. getAuthChannel answers ALIPAY, never ALIPAY_V2.
 */
package com.netease.urs.unity.oauth.expose;

/**
 * 授权配置
 * DEFAULT_SCOPE 默认是kuaijie
 */
public class AlipayAuthConfig extends AuthConfig {
    public static final String DEFAULT_SCOPE = "kuaijie";

    private String pid;
    private final String alipayPrivateClientKey;
    private String targetId;

    public AlipayAuthConfig(String appId, String alipayPrivateClientKey,String pid, String targetId) {
        // The app id is passed as appKey, so getAppId and getAppKey return the same value, and
        // setAppKey changes both.
        super(appId, "", DEFAULT_SCOPE);
        this.pid = pid;
        this.alipayPrivateClientKey = alipayPrivateClientKey;
        this.targetId = targetId;
    }
    @Deprecated
    public AlipayAuthConfig(String appKey, String appSecrect, String alipayPrivateClientKey, String pid, String targetId) {
    	// Delegates with DEFAULT_SCOPE, so this equals the six-argument form called with scope
    	// "kuaijie".
    	this(appKey,appSecrect,alipayPrivateClientKey,pid,targetId,DEFAULT_SCOPE);
    }
    @Deprecated
    public AlipayAuthConfig(String appKey, String appSecrect, String alipayPrivateClientKey, String pid, String targetId,String scope) {
        super(appKey, appSecrect, scope);
        this.pid = pid;
        this.alipayPrivateClientKey = alipayPrivateClientKey;
        this.targetId = targetId;
    }
    public String getAlipayPrivateClientKey() {
        return alipayPrivateClientKey;
    }
    /**
     * 获取APPID，与APPKEY相同
     */
    public String getAppId(){
    	return this.getAppKey();
    }

    @Override
    public AuthChannel getAuthChannel() {
        return AuthChannel.ALIPAY;
    }
    public String getPid() {
        return pid;
    }

    public String getTargetId() {
        return targetId;
    }
}
