/*
 * Carries an optional list of accounts to unsubscribe from user status; isValid fails only when
 * more than 100 ids are given, logging a warning.
 */
package com.netease.nimlib.sdk.v2.subscription.option;

import com.netease.nimlib.log.c.b.SdkLog;

import java.util.List;

public class V2NIMUnsubscribeUserStatusOption {

    private static final String TAG = "V2NIMUnsubscribeUserStatusOption";

    private static final int MAX_ACCOUNT_IDS_SIZE = 100;

    private List<String> accountIds = null;

    public V2NIMUnsubscribeUserStatusOption() {

    }

    public List<String> getAccountIds() {
        return accountIds;
    }

    public V2NIMUnsubscribeUserStatusOption(List<String> accountIds) {
        this.accountIds = accountIds;
    }

    public void setAccountIds(List<String> accountIds) {
        this.accountIds = accountIds;
    }

    public boolean isValid() {
        // A null or empty list is accepted here, unlike the subscribe option; 100 ids pass and 101
        // fail.
        if (accountIds != null && accountIds.size() > MAX_ACCOUNT_IDS_SIZE) {
            SdkLog.warn(TAG, "accountIds size is invalid");
            return false;
        }
        return true;
    }
}
