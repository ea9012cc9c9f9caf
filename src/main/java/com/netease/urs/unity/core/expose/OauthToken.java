/*
 * Holds a username and token pair that can cross Parcel boundaries, plus an optional in-memory
 * credential object that is never parcelled. The Parcel constructor and readFromParcel both read
 * the fields in the order writeToParcel writes them, username then token. vertify reports whether
 * both strings are non-empty via Commons.notEmpty.
 */
package com.netease.urs.unity.core.expose;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.urs.unity.core.util.Commons;

public class OauthToken implements Verifiable, Parcelable {

    private String username;
    private String token;
    // 仅供内部传递 SDK 特定的凭证对象，不参与序列化
    private transient Object oauthTokenObject;

    protected OauthToken(Parcel in) {
        username = in.readString();
        token = in.readString();
    }

    public OauthToken() {
    }

    /**
     * Unchecked cast to the caller's expected type: a wrong type fails with ClassCastException
     * where the result is assigned, and the value is null after a parcel round trip.
     */
    public <T> T getOauthTokenObject() {
        return (T) oauthTokenObject;
    }

    public void setOauthTokenObject(Object token) {
        this.oauthTokenObject = token;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public boolean vertify() {
        return Commons.notEmpty(username, token);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match readFromParcel and the Parcel constructor; oauthTokenObject is not
        // written.
        dest.writeString(username);
        dest.writeString(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OauthToken> CREATOR = new Creator<OauthToken>() {
        @Override
        public OauthToken createFromParcel(Parcel in) {
            return new OauthToken(in);
        }

        @Override
        public OauthToken[] newArray(int size) {
            return new OauthToken[size];
        }
    };

    public void readFromParcel(Parcel in) {
        username = in.readString();
        token = in.readString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[\n");
        sb.append(username).append(" ").append(token).append("\n");
        sb.append(this.oauthTokenObject).append("\n");
        sb.append("]");

        return sb.toString();
    }
}
