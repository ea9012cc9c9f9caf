/*
 * Options for paging through the chatroom members that carry a given tag: the required tag, a page
 * token, and a page size that defaults to 100.
 */
package com.netease.nimlib.sdk.v2.chatroom.option;

import android.text.TextUtils;

import java.io.Serializable;

public class V2NIMChatroomTagMemberOption implements Serializable {

    /**
     * 标签字符串
     */
    private String tag;

    /**
     * 分页查询token
     */
    private String pageToken;

    /**
     * 每次查询的记录数，默认为100
     */
    private Integer limit;

    public V2NIMChatroomTagMemberOption() {
    }

    public int getLimit() {
        if (limit == null) {
            return 100;
        } else {
            return limit;
        }
    }

    /**
     * The tag must be non-empty. The limit may be unset, in which case getLimit supplies 100, but
     * an explicit value must be positive, so limit 0 fails while limit 1 passes.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        if (limit == null) {
            return true;
        } else if (limit <= 0) {
            return false;
        }
        return true;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public V2NIMChatroomTagMemberOption(String tag, String pageToken, Integer limit) {
        this.tag = tag;
        this.pageToken = pageToken;
        this.limit = limit;
    }

    /**
     * An unset token reads as the empty string.
     */
    public String getPageToken() {
        if (pageToken == null) {
            return "";
        } else {
            return pageToken;
        }
    }

    public String getTag() {
        return tag;
    }

    public void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
