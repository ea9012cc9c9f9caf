// Stand-in for the IM SDK's PassthroughNotifyData: a server's pass-through notification to this account.
package com.netease.nimlib.sdk.passthrough.model;

public class PassthroughNotifyData {
    private String body;

    public String getBody() { return body; }
}
