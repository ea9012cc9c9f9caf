// Stand-in for the IM SDK's V2NIMMessageRevokeParams: the texts a revoke carries to both sides.
package com.netease.nimlib.sdk.v2.message.params;

public class V2NIMMessageRevokeParams {
    private final String postscript;
    private final String serverExtension;

    public V2NIMMessageRevokeParams(String postscript, String serverExtension) {
        this.postscript = postscript;
        this.serverExtension = serverExtension;
    }

    public String getPostscript() { return postscript; }
    public String getServerExtension() { return serverExtension; }
}
