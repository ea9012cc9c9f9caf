// Stand-in for the IM SDK's V2NIMCustomNotification: who sent what, and when.
package com.netease.nimlib.sdk.v2.notification.model;

public class V2NIMCustomNotification {
    private String from;
    private String content;
    private long time;

    public String getSenderId() { return from; }
    public String getContent() { return content; }
    public long getTimestamp() { return time; }
}
