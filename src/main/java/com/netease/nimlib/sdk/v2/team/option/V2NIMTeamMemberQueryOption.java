/*
 * Describes a team member query: a role filter, a chat-banned-only flag, a direction, a paging
 * token and a limit. Without arguments it defaults to descending order, an empty token and not
 * chat-banned only, with the role and limit unset. isValid needs a role query type and a limit
 * that is unset or positive.
 */
package com.netease.nimlib.sdk.v2.team.option;

import com.netease.nimlib.sdk.v2.message.enums.V2NIMQueryDirection;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRoleQueryType;

public class V2NIMTeamMemberQueryOption {
    /**
     * No default, so an option built without arguments fails isValid until setRoleQueryType is
     * called.
     */
    private V2NIMTeamMemberRoleQueryType roleQueryType;
    private Boolean onlyChatBanned = false;
    private V2NIMQueryDirection direction = V2NIMQueryDirection.V2NIM_QUERY_DIRECTION_DESC;
    private String nextToken = "";
    /**
     * Null means unset; getLimit then returns null instead of a default number.
     */
    private Integer limit;

    public V2NIMTeamMemberQueryOption() {
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOnlyChatBanned(boolean onlyChatBanned) {
        this.onlyChatBanned = onlyChatBanned;
    }

    public boolean isValid() {
        if (roleQueryType == null) {
            return false;
        }
        return limit == null || limit > 0;
    }

    /**
     * Stores direction and nextToken as given, so passing null replaces the non-null defaults.
     */
    public V2NIMTeamMemberQueryOption(V2NIMTeamMemberRoleQueryType roleQueryType, boolean onlyChatBanned, V2NIMQueryDirection direction, String nextToken, int limit) {
        this.roleQueryType = roleQueryType;
        this.onlyChatBanned = onlyChatBanned;
        this.direction = direction;
        this.nextToken = nextToken;
        this.limit = limit;
    }

    public V2NIMQueryDirection getDirection() {
        return direction;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getNextToken() {
        return nextToken;
    }

    public V2NIMTeamMemberRoleQueryType getRoleQueryType() {
        return roleQueryType;
    }

    /**
     * Boxed, but never null here, since the constructor and the setter take a primitive.
     */
    public Boolean isOnlyChatBanned() {
        return onlyChatBanned;
    }

    public void setDirection(V2NIMQueryDirection direction) {
        this.direction = direction;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public void setRoleQueryType(V2NIMTeamMemberRoleQueryType roleQueryType) {
        this.roleQueryType = roleQueryType;
    }
}
