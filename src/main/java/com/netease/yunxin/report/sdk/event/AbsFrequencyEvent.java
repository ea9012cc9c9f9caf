/*
 * Base for events reported under a frequency limit: subclasses must supply extraJson and a tag,
 * and may override the period in seconds and the count, both 10 by default, and the request id
 * key.
 */
package com.netease.yunxin.report.sdk.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按频率上报的上报点基类
 */
public abstract class AbsFrequencyEvent extends AbsEvent {

    private static final int DEFAULT_PERIOD_SECOND = 10;
    private static final int DEFAULT_TIMES = 10;

    private long frequencyId = -1;
    private boolean disableFrequency = false;

    @Override
    public abstract void extraJson(JSONObject json) throws JSONException;

    public long getRequestId() {
        return frequencyId;
    }

    public String getRequestIdKey() {
        return null;
    }

    public boolean isDisableFrequency() {
        return disableFrequency;
    }

    //默认是10s
    public int period() {
        return DEFAULT_PERIOD_SECOND;
    }

    public void setDisableFrequency(boolean disableFrequency) {
        this.disableFrequency = disableFrequency;
    }

    public void setRequestId(long frequencyId) {
        this.frequencyId = frequencyId;
    }

    /**
     * 标识当前事件的唯一性
     */
    public abstract String tag();

    //默认是10次
    public int times() {
        return DEFAULT_TIMES;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        // getRequestIdKey defaults to null and putOpt skips a null key, so the request id, -1
        // until set, is written only when a subclass names its key.
        json.putOpt(getRequestIdKey(), getRequestId());
        return json;
    }
}
