/*
 * Holds the accounts, duration and immediate-sync flag for a user status subscription, and checks
 * them before use. Nothing is checked when values are set; isValid alone rejects a null or empty
 * account list, more than 100 accounts, or a duration outside 60 to 2,592,000. Each rejection logs
 * a debug message and returns false.
 */
package com.netease.nimlib.sdk.v2.subscription.option;

import com.netease.nimlib.log.c.b.SdkLog;

import java.util.List;

public class V2NIMSubscribeUserStatusOption {

    private static final String TAG = "V2NIMSubscribeUserStatusOption";

    /**
     * 30*24*60*60 gives 2,592,000; the product fits in an int before widening to long.
     */
    private static final long MAX_DURATION = 30 * 24 * 60 * 60;
    private static final long MIN_DURATION = 60;
    private static final int MAX_ACCOUNT_IDS_SIZE = 100;

    /**
     * Defaults to the minimum, so an option made with only an account list passes the duration
     * check.
     */
    private long duration = MIN_DURATION;
    private boolean immediateSync = false;
    private final List<String> accountIds;

    /**
     * Leaves accountIds null, so an instance made this way always fails isValid.
     */
    private V2NIMSubscribeUserStatusOption() {
        accountIds = null;
    }

    public V2NIMSubscribeUserStatusOption(List<String> accountIds) {
        this.accountIds = accountIds;
    }

    /**
     * The duration is stored as given; a value out of range is caught only by isValid.
     */
    public V2NIMSubscribeUserStatusOption(List<String> accountIds, long duration, boolean immediateSync) {
        this.accountIds = accountIds;
        this.duration = duration;
        this.immediateSync = immediateSync;
    }

    public List<String> getAccountIds() {
        return accountIds;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isImmediateSync() {
        return immediateSync;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setImmediateSync(boolean immediateSync) {
        this.immediateSync = immediateSync;
    }

    public boolean isValid() {
        if (accountIds == null || accountIds.isEmpty()) {
            SdkLog.debug(TAG, "subscribeUserStatus accountIds is empty");
            return false;
        }

        if (accountIds.size() > MAX_ACCOUNT_IDS_SIZE) {
            SdkLog.debug(TAG, "subscribeUserStatus accountIds size is invalid");
            return false;
        }

        // Both bounds are inclusive: 60 and 2,592,000 pass, while 59 or 2,592,001 fail.
        if ((duration < MIN_DURATION) || (duration > MAX_DURATION)) {
            SdkLog.debug(TAG, "subscribeUserStatus duration is invalid");
            return false;
        }
        return true;
    }
}
