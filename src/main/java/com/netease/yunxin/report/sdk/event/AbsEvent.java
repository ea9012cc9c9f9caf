/*
 * Base for report events: stamps local wall-clock and monotonic times on creation, holds cid, uid
 * and optional explicit times, counts retries with a randomized backoff, and writes the common
 * fields to JSON before subclasses add theirs in extraJson.
 */
package com.netease.yunxin.report.sdk.event;

import com.netease.yunxin.report.sdk.ReportManager;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报点基类
 */
public abstract class AbsEvent implements IEvent {

    public static final int BASE_TIME_MS = 10_000;
    public static final int IMPORT_RETRY_COUNT = 4;
    public static final int NORMAL_RETRY_COUNT = 3;

    protected final static Random TIME_RANDOM = new Random();

    private long cid;
    private long uid;
    private long time;
    private long timeNS;
    private long localTime;
    private long localTimeNS;
    private ReportManager reportManager;

    private int retriedCount = 0;

    public AbsEvent() {
        markLocalTime();
    }

    @Override
    public boolean canReport() {
        return true;
    }

    /**
     * Retries 0 and 1 get a random delay of 2500 to 9999 ms (nextInt(10000)*3/4 + 2500). From
     * retry 2 the base doubles each step, 1 << (retryCount - 2) times 10000, plus a random amount
     * below that base. For example, retry 2 gives 10000 to 19999 ms and retry 4 gives 40000 to
     * 79999 ms.
     */
    int calculateRetryTime(int retryCount) {
        if (retryCount < 2) {
            return TIME_RANDOM.nextInt(BASE_TIME_MS) * 3 / 4 + BASE_TIME_MS / 4;
        } else {
            int baseTime = (1 << retryCount - 2) * BASE_TIME_MS;
            return baseTime + TIME_RANDOM.nextInt(baseTime);
        }
    }

    public long getCid() {
        return cid;
    }

    public long getTime() {
        return time;
    }

    public long getTimeNS() {
        return timeNS;
    }

    public long getUid() {
        return uid;
    }

    public final void markLocalTime() {
        // Only fields still at zero are filled, so calls after the constructor keep the creation
        // stamps.
        if (localTime == 0) {
            localTime = System.currentTimeMillis();
        }
        if (localTimeNS == 0) {
            localTimeNS = System.nanoTime();
        }
    }

    public final void markRetry() {
        retriedCount += 1;
    }

    public final int nextRetryTime() {
        return calculateRetryTime(retriedCount);
    }

    //自定义事件是否需要处理重试次数，默认是需要
    @Override
    public int retryCount() {
        return NORMAL_RETRY_COUNT;
    }

    /**
     * True only once markRetry has run more times than retryCount(); with the default of 3 that is
     * after the fourth retry.
     */
    public final boolean retryUseUp() {
        return retriedCount > retryCount();
    }

    public final void setCid(long cid) {
        this.cid = cid;
    }

    public final void setReportManager(ReportManager reportManager) {
        this.reportManager = reportManager;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setTimeNS(long timeNS) {
        this.timeNS = timeNS;
    }

    public final void setUid(long uid) {
        this.uid = uid;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Zero uid and cid are treated as unset and left out of the JSON.
        if (getUid() != 0) {
            json.putOpt("uid", getUid());
        }
        if (getCid() != 0) {
            json.putOpt("cid", getCid());
        }
        long time = getTime();
        // An explicit time of zero falls back to the creation stamp shifted by the manager's time
        // difference, and a negative one leaves the key out; time_ns follows the same rule with
        // the nanosecond stamp.
        if (time == 0) {
            time = this.localTime + ((this.reportManager == null) ? 0 : reportManager.getDiffTimeMS());
            json.putOpt("time", time);
        } else if (time > 0) {
            json.putOpt("time", time);
        }
        long timeNS = getTimeNS();
        if (timeNS == 0) {
            timeNS = this.localTimeNS + ((this.reportManager == null) ? 0 : reportManager.getDiffTimeNS());
            json.putOpt("time_ns", timeNS);
        } else if (timeNS > 0) {
            json.putOpt("time_ns", timeNS);
        }
        extraJson(json);
        return json;
    }

    @Override
    public String uniqueKey() {
        return null;
    }
}
