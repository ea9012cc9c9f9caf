package com.netease.yunxin.report.sdk.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A report point: its JSON, its retry limit, and the reporter class (a ReportManager reporter) that
 * sends it.
 */
public interface IEvent {

    boolean canReport();

    int retryCount();

    String uniqueKey();

    JSONObject toJson() throws JSONException;

    /** Adds the event's own fields to the JSON that toJson builds. */
    void extraJson(JSONObject json) throws JSONException;

    Class reportClass();
}
