/*
 * Carries the outcome of a login as a Parcelable: the login type plus an optional error category
 * and message. writeToParcel writes the type's name, the category's ordinal or -1 for none, then
 * the message, and the Parcel constructor reads them back in exactly that order.
 */
package com.netease.urs.unity.jsbridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.urs.unity.core.proguard.NoProguard;

@NoProguard
public class LoginResult implements Parcelable {

    private final LoginType loginType;
    private final error.ErrorCategory errorType;
    private final String errorMsg;

    public LoginResult(LoginType loginType) {
        this(loginType, null, null);
    }

    public LoginResult(LoginType loginType, error.ErrorCategory errorType, String errorMsg) {
        this.loginType = loginType;
        this.errorType = errorType;
        this.errorMsg = errorMsg;
    }

    protected LoginResult(Parcel in) {
        loginType = LoginType.valueOf(in.readString());
        int tmpErrorType = in.readInt();
        // -1 restores a null category; any other value indexes cachedValues() with the ordinal
        // written by writeToParcel.
        errorType = tmpErrorType == -1 ? null : error.ErrorCategory.cachedValues()[tmpErrorType];
        errorMsg = in.readString();
    }

    public static final Creator<LoginResult> CREATOR = new Creator<LoginResult>() {
        @Override
        public LoginResult createFromParcel(Parcel in) {
            return new LoginResult(in);
        }

        @Override
        public LoginResult[] newArray(int size) {
            return new LoginResult[size];
        }
    };

    public LoginType getLoginType() {
        return loginType;
    }

    public error.ErrorCategory getErrorType() {
        return errorType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Stored by constant name, so renaming a LoginType constant stops older parcels from
        // reading back.
        parcel.writeString(loginType.name());
        parcel.writeInt(errorType == null ? -1 : errorType.ordinal());
        parcel.writeString(errorMsg);
    }


}
