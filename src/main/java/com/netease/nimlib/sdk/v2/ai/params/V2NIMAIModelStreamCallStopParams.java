/*
 * Identifies a streaming AI call to stop, using an account id and a request id. Both values can be
 * set through the constructor or the setters. isValid requires both values to be non-empty.
 */
package com.netease.nimlib.sdk.v2.ai.params;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 多模态能力终止流式返回参数
 */
public class V2NIMAIModelStreamCallStopParams implements Serializable {

    private String accountId;

    private String requestId;

    /**
     * TextUtils.isEmpty rejects both null and "". Objects created with the no-argument constructor
     * start with both fields null, so they stay invalid until both setters are given non-empty
     * values.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(this.accountId))
            return false;
        if (TextUtils.isEmpty(this.requestId))
            return false;

        return true;
    }

    public V2NIMAIModelStreamCallStopParams() {}

    public V2NIMAIModelStreamCallStopParams(String accountId, String requestId) {
        this.accountId = accountId;
        this.requestId = requestId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
