/*
 * Instances come only from NEConfigBuilder, with product and access id fixed for the life of the
 * object; appId and the login pair can change later, while the other fields are only readable
 * here. Three static flags are shared by every instance: SDK_DEBUG is public and writable, while
 * the HTTPS and IPv6 flags have no setters and keep true and false.
 */
package com.netease.urs.unity.core;

import java.util.Locale;

/**
 * One product's login SDK settings and the sign-in state the SDK stores after a login.
 */
public class NEConfig {
    /**
     * Public and mutable, so any code can switch it; it starts off.
     */
    public static boolean SDK_DEBUG = false;
    private static boolean useHttps = true;
    private static boolean useIpv6 = false;

    private final String product;
    private final String ursAccessId;
    private String appId;
    private String key;
    private String token;
    private String userName;
    private String accessToken;
    private String p_uniqueID;
    private String p_uniqueID_cf;
    /**
     * Boxed Double so that null can stand for no location; without setters here both stay null.
     */
    private Double longitude;
    private Double latitude;
    /**
     * Taken from the JVM default locale when the object is built, in the form en_US or zh_CN.
     */
    private String language = Locale.getDefault().toString();
    private String deviceId;

    /**
     * Private, so NEConfigBuilder.build is the only way to create one.
     */
    private NEConfig(String product, String ursAccessId) {
        this.product = product;
        this.ursAccessId = ursAccessId;
    }

    public static boolean isUseHTTPS() {
        return useHttps;
    }

    public static boolean isUseIpv6() {
        return useIpv6;
    }

    /** Base URL (with scheme) of the sign-in service; the system property "urs.host" sets it. */
    public static String getCurrentHost() {
        // Returns null when the property is not set; there is no built-in default host.
        return System.getProperty("urs.host");
    }

    public String getProduct() {
        return product;
    }

    public String getUrsAccessId() {
        return ursAccessId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    /** Keeps what a sign-in gave: the SDK token and the account name. */
    public void setLoginInfo(String token, String userName) {
        this.token = token;
        this.userName = userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getP_uniqueID() {
        return p_uniqueID;
    }

    public String getP_uniqueID_cf() {
        return p_uniqueID_cf;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getLanguage() {
        return language;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * A field left unset is passed on as null; build does no checks and each call returns a new
     * NEConfig.
     */
    public static class NEConfigBuilder {
        private String product;
        private String ursAccessId;

        public NEConfigBuilder product(String product) {
            this.product = product;
            return this;
        }

        public NEConfigBuilder ursAccessId(String ursAccessId) {
            this.ursAccessId = ursAccessId;
            return this;
        }

        public NEConfig build() {
            return new NEConfig(product, ursAccessId);
        }
    }
}
