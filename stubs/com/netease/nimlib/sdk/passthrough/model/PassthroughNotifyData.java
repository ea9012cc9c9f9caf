// Stand-in for the IM SDK's PassthroughNotifyData: a server's pass-through notification to this account.
package com.netease.nimlib.sdk.passthrough.model;

public class PassthroughNotifyData {
    private String fromAccid;
    private String body;
    private long time;

    public String getFromAccid() { return fromAccid; }
    public String getBody() { return body; }
    public long getTime() { return time; }
}
