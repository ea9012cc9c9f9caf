/*
 * Base settings for every login channel: key, secret and scope, each with a setter so it can be
 * changed after construction. Each subclass implements the abstract getAuthChannel by returning
 * its own fixed channel. The nested AuthChannel enum pairs each channel with an int code and maps
 * codes back to constants.
 */
package com.netease.urs.unity.oauth.expose;

import java.lang.reflect.Field;

/**
 * 关于授权SDK的配置
 */
public abstract class AuthConfig{
    private String appKey;
    private String appSecrect;
    private String scope;


    /**
     * 授权配置
     *
     * @param appKey        APPKEY
     * @param appSecrect    APPSECRET
     * @param scope         scope
     */
    public AuthConfig(String appKey, String appSecrect, String scope) {
        this.appKey = appKey;
        this.appSecrect = appSecrect;
        this.scope = scope;
    }

    /**
     * 获取APPKEY
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * 获取APPSECRET
     */
    public String getAppSecrect() {
        return appSecrect;
    }

    /**
     * 获取授权渠道
     */
    public abstract AuthChannel getAuthChannel();

    public String getScope() {
        return scope;
    }

    /**
     * 更新APPKEY
     *
     * @param appKey
     */
    public void setAppKey(String appKey){
        this.appKey = appKey;
    }

    /**
     * 更新appsecrect
     *
     * @param appSecrect
     */
    public void setAppSecrect(String appSecrect) {
        this.appSecrect = appSecrect;
    }

    /**
     * 修改所支持的scope，默认情况请不要更改
     *
     * @param scope
     */
    public void setScope(String scope) {
        this.scope = scope;
    }

    public enum AuthChannel {
        UNKNOWN(-1),WEIXIN(13),QQ(1),QQ_UNIONID(29),WEIBO(3),ALIPAY(0),ALIPAY_V2(103);
        public int code;
        private AuthChannel(int code) {
            this.code = code;
        }
        /**
         * Finds the constant whose code equals the argument by reflecting over the enum's declared
         * fields and reading only those whose type is AuthChannel. For example, from(3) yields
         * WEIBO, while from(42) matches nothing and yields UNKNOWN. Any exception during the scan
         * is swallowed and also yields UNKNOWN.
         */
        public static AuthChannel from(int code){
        	try {
    			Field[] fields = AuthChannel.class.getDeclaredFields();
    			for(Field f:fields){
    				if(AuthChannel.class.isAssignableFrom(f.getType())){
    					AuthChannel channel = (AuthChannel)f.get(null);
    					if(channel.code == code){
    						return channel;
    					}
    				}
    			}
    		} catch (Exception e) {
    		}
        	return UNKNOWN;
        }
    }
}
