/*
 * Holds one channel member's account id, uid, join time and expire time, read from a JSON object
 * and rendered back as JSON text in toString.
 */
package com.netease.nimlib.sdk.avsignalling.model;

import com.netease.nimlib.util.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道成员信息
 */
public class MemberInfo implements Serializable {
    private String accountId;
    private long uid;
    private long joinTime;
    private long expireTime;

    /**
     * Reads the four fields from keys "1" to "4" in that order; the JSON object itself is not kept
     * after construction.
     */
    public MemberInfo(JSONObject jsonObject) {
        accountId = JsonUtils.getString(jsonObject, "1");
        uid = JsonUtils.getLong(jsonObject, "2");
        joinTime = JsonUtils.getLong(jsonObject, "3");
        expireTime = JsonUtils.getLong(jsonObject, "4");
    }

    /**
     * 账号
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * 到期时间
     */
    public long getExpireTime() {
        return expireTime;
    }

    /**
     * 加入时间
     */
    public long getJoinTime() {
        return joinTime;
    }

    /**
     * uid
     */
    public long getUid() {
        return uid;
    }

    @Override
    public String toString() {
        // Uses descriptive key names rather than the numeric keys the constructor reads, so this
        // output does not supply the keys the constructor looks for.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountId", accountId);
            jsonObject.put("uid", uid);
            jsonObject.put("joinTime", joinTime);
            jsonObject.put("expireTime", expireTime);
        } catch (JSONException e) {
            // On a JSONException the object built so far is still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
