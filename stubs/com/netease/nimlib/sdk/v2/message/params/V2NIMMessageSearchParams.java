// Stand-in for the IM SDK's V2NIMMessageSearchParams: a keyword searched in the text of the account's messages.
package com.netease.nimlib.sdk.v2.message.params;

public class V2NIMMessageSearchParams {
    private final String keyword;
    private final int limit;

    public V2NIMMessageSearchParams(String keyword, int limit) {
        this.keyword = keyword;
        this.limit = limit;
    }

    public String getKeyword() { return keyword; }
    public int getLimit() { return limit; }
}
