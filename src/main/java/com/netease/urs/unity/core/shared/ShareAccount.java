/*
 * Parcelable carrier for an access token and an account string, passed between apps as an intent
 * extra during shared login.
 */
package com.netease.urs.unity.core.shared;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareAccount implements Parcelable {

  /**
   * getParcelableExtra uses CREATOR to rebuild the object on the receiving side.
   */
  public static final Creator<ShareAccount> CREATOR = new Creator<ShareAccount>() {
    @Override
    public ShareAccount createFromParcel(Parcel in) {
      return new ShareAccount(in);
    }

    @Override
    public ShareAccount[] newArray(int size) {
      return new ShareAccount[size];
    }
  };

  private final String accessToken;
  private final String desensitizeAccount;

  /**
   * Reads the fields in the same order writeToParcel writes them; changing one order without the
   * other swaps token and account.
   */
  protected ShareAccount(Parcel in) {
    this.accessToken = in.readString();
    this.desensitizeAccount = in.readString();
  }

  public ShareAccount(String accessToken, String desensitizeAccount) {
    this.accessToken = accessToken;
    this.desensitizeAccount = desensitizeAccount;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public String getDesensitizeAccount() {
    return desensitizeAccount;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.accessToken);
    dest.writeString(this.desensitizeAccount);
  }
}
