/*
 * Query filters for fetching chatroom members: page size, flags restricting results to blocked,
 * chat-banned or online members, a role list and a page token. The fields are nullable wrappers,
 * and the getters turn an unset value into a default.
 */
package com.netease.nimlib.sdk.v2.chatroom.option;

import com.netease.nimlib.sdk.v2.chatroom.enums.V2NIMChatroomMemberRole;

import java.io.Serializable;
import java.util.List;

public class V2NIMChatroomMemberQueryOption implements Serializable {

    /**
     * 默认为100
     */
    private Integer limit;

    /**
     * 仅查询被屏蔽的成员
     */
    private Boolean onlyBlocked;

    /**
     * 仅查询被禁言的成员
     */
    private Boolean onlyChatBanned;

    /**
     * 仅查询在线成员
     */
    private Boolean onlyOnline;

    /**
     * 成员角色列表
     */
    private List<V2NIMChatroomMemberRole> memberRoles;

    /**
     * 分页结果的token
     */
    private String pageToken;

    /**
     * An unset limit reads as 100; a value set to 0 or less is returned as is and then makes
     * isValid fail.
     */
    public int getLimit() {
        if (limit == null) {
            return 100;
        } else {
            return limit;
        }
    }

    public boolean isOnlyBlocked() {
        // Boolean.TRUE.equals maps both null and false to false, so an unset flag reads as false.
        return Boolean.TRUE.equals(onlyBlocked);
    }

    public boolean isOnlyChatBanned() {
        return Boolean.TRUE.equals(onlyChatBanned);
    }

    public boolean isOnlyOnline() {
        return Boolean.TRUE.equals(onlyOnline);
    }


    public boolean isValid() {
        if (getLimit() <= 0) {
            return false;
        }
        // A role list is optional, but if one is given it may not contain a null entry; an empty
        // list passes.
        if (memberRoles != null && memberRoles.contains(null)) {
            return false;
        }
        return true;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOnlyBlocked(boolean onlyBlocked) {
        this.onlyBlocked = onlyBlocked;
    }

    public void setOnlyChatBanned(boolean onlyChatBanned) {
        this.onlyChatBanned = onlyChatBanned;
    }

    public void setOnlyOnline(boolean onlyOnline) {
        this.onlyOnline = onlyOnline;
    }

    public List<V2NIMChatroomMemberRole> getMemberRoles() {
        return memberRoles;
    }

    /**
     * A null token becomes the empty string, so this getter always returns a non-null value.
     */
    public String getPageToken() {
        if (pageToken == null) {
            return "";
        }
        return pageToken;
    }

    public void setMemberRoles(List<V2NIMChatroomMemberRole> memberRoles) {
        this.memberRoles = memberRoles;
    }

    public void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }
}
