/*
 * Mutable, serializable holder for the identifiers the caller supplies to the reporting client,
 * with a readable toString for logs.
 */
package com.netease.marvel.exception.reporting.client;

import java.io.Serializable;

/**
 * 需要用户提供的信息
 */
public class UserInfo implements Serializable {

    /**
     * 唯一id
     */
    public String marvelId;

    /**
     * sdk版本号
     */
    public String sdkVersion;

    /**
     * app key
     */
    public String appKey;

    /**
     * 用户id
     */
    public String userId;

    /**
     * 设备id
     */

    public String deviceId;

    /**
     * user sdk type
     * {@link com.netease.marvel.exception.reporting.client.MarvelConstants.UserSdkType}
     */
    public int userSdkType;

    /**
     * Every string field starts null and userSdkType starts at 0, which is
     * MARVEL_USER_SDK_TYPE_NATIVE, so an instance left untouched reports the native SDK type.
     */
    public UserInfo() {
        this.marvelId = null;
        this.sdkVersion = null;
        this.appKey = null;
        this.userId = null;
        this.deviceId = null;
        this.userSdkType = 0;
    }

    /**
     * String fields are single-quoted and an unset one prints as 'null'; userSdkType prints as a
     * bare number.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "marvelId='" + marvelId + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", appKey='" + appKey + '\'' +
                ", userId='" + userId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", userSdkType=" + userSdkType +
                '}';
    }
}
