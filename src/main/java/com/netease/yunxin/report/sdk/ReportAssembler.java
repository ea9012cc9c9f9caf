package com.netease.yunxin.report.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the "common" block of a report in place of the default one. */
public interface ReportAssembler {
    JSONObject createCommonJson() throws JSONException;
}
