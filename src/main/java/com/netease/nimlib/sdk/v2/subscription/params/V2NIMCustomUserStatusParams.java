/*
 * Describes a custom user status: a type, a duration, online-only and multi-sync flags and an
 * extension string. It is made either through the public constructor plus setters or through the
 * nested Builder, which calls that constructor and then the three setters. isValid requires a type
 * of at least 10000 and a duration from 60 to 604,800 (7*24*60*60), logging a warning and
 * returning false otherwise.
 */
package com.netease.nimlib.sdk.v2.subscription.params;

import com.netease.nimlib.log.c.b.SdkLog;

public class V2NIMCustomUserStatusParams {

    private static final String TAG = "V2NIMCustomUserStatusParams";

    private static final int MIN_STATUS_TYPE = 10000;
    private static final long MAX_DURATION = 7 * 24 * 60 * 60;
    private static final long MIN_DURATION = 60;

    /**
     * Boxed so the private constructor can leave statusType null; the public constructor always
     * sets both fields.
     */
    private final Integer statusType;
    private final Long duration;
    /**
     * These defaults match the Builder's, so both ways of building give the same flags unless
     * changed.
     */
    private boolean onlineOnly = true;
    private boolean multiSync = false;
    private String extension;

    private V2NIMCustomUserStatusParams() {
        statusType = null;
        duration = MIN_DURATION;
    }

    public V2NIMCustomUserStatusParams(int statusType, long duration) {
        this.statusType = statusType;
        this.duration = duration;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * Unboxes duration; both constructors set it, so it is not null here.
     */
    public long getDuration() {
        return duration;
    }

    public boolean isMultiSync() {
        return multiSync;
    }

    /**
     * A null type reads as 0, which is below 10000, so such an object also fails isValid.
     */
    public int getStatusType() {
        return statusType == null ? 0 : statusType;
    }

    public boolean isOnlineOnly() {
        return onlineOnly;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setMultiSync(boolean multiSync) {
        this.multiSync = multiSync;
    }

    public void setOnlineOnly(boolean onlineOnly) {
        this.onlineOnly = onlineOnly;
    }

    public boolean isValid() {
        if ((statusType == null) || (statusType < MIN_STATUS_TYPE)) {
            SdkLog.warn(TAG, "statusType is invalid");
            return false;
        }
        // For example, duration 604,800 passes, while 59 or 604,801 fail; the null check guards
        // the unboxing in the comparisons.
        if ((duration == null) || (duration < MIN_DURATION) || (duration > MAX_DURATION)) {
            SdkLog.warn(TAG, "duration is invalid");
            return false;
        }
        return true;
    }

    /**
     * Nothing is checked while building; callers must call isValid on the result.
     */
    public static class Builder {
        private int statusType;
        private long duration;
        private boolean onlineOnly = true;
        private boolean multiSync = false;
        private String extension;

        //必传参数
        public Builder(int statusType, long duration) {
            this.statusType = statusType;
            this.duration = duration;
        }

        public Builder multiSync(boolean multiSync) {
            this.multiSync = multiSync;
            return this;
        }

        public Builder onlineOnly(boolean onlineOnly) {
            this.onlineOnly = onlineOnly;
            return this;
        }

        public Builder extension(String extension) {
            this.extension = extension;
            return this;
        }

        /**
         * Each call makes a new object from the current builder values, so the builder can be
         * reused.
         */
        public V2NIMCustomUserStatusParams build() {
            V2NIMCustomUserStatusParams params = new V2NIMCustomUserStatusParams(statusType, duration);
            params.setExtension(extension);
            params.setOnlineOnly(onlineOnly);
            params.setMultiSync(multiSync);
            return params;
        }
    }
}
