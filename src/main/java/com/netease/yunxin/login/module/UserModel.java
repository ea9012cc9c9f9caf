/*
 * Carries one user's account, IM and meeting fields between JSON and Java. The constructor reads
 * them with tolerant opt getters, clone makes a field-by-field copy, and toJsonString writes them
 * back while skipping null strings.
 */
package com.netease.yunxin.login.module;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel implements Cloneable {
    public String accountId;

    /**
     * 用户密钥
     */
    public String accountToken;

    /**
     * 应用id
     */
    public int appId;

    /**
     * appKey
     */
    public String appKey;

    /**
     * 是否为新注册的用户
     */
    public boolean autoRegistered;

    /**
     * 云信-appKey
     */
    public String imAppKey;

    /**
     * 云信-用户id
     */
    public String imAccid;

    /**
     * 云信-用户密钥
     */
    public String imToken;

    /**
     * 电话
     */
    public String mobile;

    /**
     * 用户昵称
     */
    public String nickName;

    /**
     * 网络通话-appKey
     */
    public String nrtcAppKey;

    /**
     * 个人会议id
     */
    public String personalMeetingId;

    /**
     * 用户房间id
     */
    public String roomUid;

    /**
     * 短号
     */
    public String shortId;

    /**
     * 用户状态
     */
    public int state;

    /**
     * 是否超级管理员
     */
    public boolean superAdmin;

    /**
     * Missing keys become defaults rather than errors: optString gives an empty string, optInt
     * gives 0 and optBoolean gives false. After this constructor the string fields are null only
     * when userInfo itself is null.
     */
    public UserModel(JSONObject userInfo) {
        if (userInfo != null) {
            accountId = userInfo.optString("accountId");
            accountToken = userInfo.optString("accountToken");
            appId = userInfo.optInt("appId");
            appKey = userInfo.optString("appKey");
            autoRegistered = userInfo.optBoolean("autoRegistered");
            imAppKey = userInfo.optString("imAppKey");
            imAccid = userInfo.optString("imAccid");
            imToken = userInfo.optString("imToken");
            mobile = userInfo.optString("mobile");
            nickName = userInfo.optString("nickName");
            nrtcAppKey = userInfo.optString("nrtcAppKey");
            personalMeetingId = userInfo.optString("personalMeetingId");
            roomUid = userInfo.optString("roomUid");
            shortId = userInfo.optString("shortId");
            state = userInfo.optInt("state");
            superAdmin = userInfo.optBoolean("superAdmin");
        }
    }

    @Override
    public UserModel clone() {
        UserModel result = null;
        try {
            result = (UserModel) super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return result;
    }

    /**
     * Despite its name, this returns a JSONObject, not a string. String fields that are null are
     * left out, while appId, autoRegistered, state and superAdmin are always written. A model
     * built from null JSON yields only
     * {"appId":0,"autoRegistered":false,"state":0,"superAdmin":false}. Feeding the output back
     * into the constructor restores the same values, except that omitted strings come back as
     * empty strings.
     */
    public JSONObject toJsonString() {
        JSONObject userInfo = new JSONObject();
        try {
            if (accountId != null) {
                userInfo.put("accountId", accountId);
            }
            // appId is written unconditionally because an int cannot be null. A value of 0 may
            // mean the key was absent in the source JSON.
            userInfo.put("appId", appId);
            if (accountToken != null) {
                userInfo.put("accountToken", accountToken);
            }
            if (appKey != null) {
                userInfo.put("appKey", appKey);
            }
            userInfo.put("autoRegistered", autoRegistered);
            if (imAppKey != null) {
                userInfo.put("imAppKey", imAppKey);
            }
            if (imAccid != null) {
                userInfo.put("imAccid", imAccid);
            }
            if (imToken != null) {
                userInfo.put("imToken", imToken);
            }
            if (mobile != null) {
                userInfo.put("mobile", mobile);
            }
            if (nickName != null) {
                userInfo.put("nickName", nickName);
            }
            if (nrtcAppKey != null) {
                userInfo.put("nrtcAppKey", nrtcAppKey);
            }
            if (personalMeetingId != null) {
                userInfo.put("personalMeetingId", personalMeetingId);
            }
            if (roomUid != null) {
                userInfo.put("roomUid", roomUid);
            }
            if (shortId != null) {
                userInfo.put("shortId", shortId);
            }
            userInfo.put("state", state);
            userInfo.put("superAdmin", superAdmin);

        } catch (JSONException e) {
        }
        return userInfo;
    }

    @Override
    public String toString() {
        // appId is wrapped in quotes here although it is an int, so this text is not the JSON
        // form; use toJsonString for that.
        return "UserModel{" +
                "accountId='" + accountId + '\'' +
                ", accountToken='" + accountToken + '\'' +
                ", appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", autoRegistered=" + autoRegistered +
                ", imAccid='" + imAccid + '\'' +
                ", imAppKey='" + imAppKey + '\'' +
                ", imToken='" + imToken + '\'' +
                ", mobile='" + mobile + '\'' +
                ", nickName='" + nickName + '\'' +
                ", nrtcAppKey='" + nrtcAppKey + '\'' +
                ", personalMeetingId='" + personalMeetingId + '\'' +
                ", roomUid='" + roomUid + '\'' +
                ", shortId='" + shortId + '\'' +
                ", state=" + state +
                ", superAdmin=" + superAdmin +
                '}';
    }
}
