/*
 * Carries the input for a team-member search: keywords and how they combine, the teams to search
 * in, which member fields to match, a result limit and a paging token. isValid and
 * isValidWithErrorMsg apply the same four checks in the same order. One returns a boolean, and the
 * other returns a message, where null means valid. The nested Builder fills a single instance
 * through the setters and creates the keyword and team lists on first add. Neither check looks at
 * limit, nextToken or keywordMatchType.
 */
package com.netease.nimlib.sdk.v2.team.params;

import com.netease.nimlib.sdk.v2.message.enums.V2NIMSearchKeywordMathType;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamRefer;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员搜索参数
 */
public class V2NIMSearchTeamMemberParams {
    /**
     * 搜索关键字，数量不大于 5
     */
    private List<String> keywordList;

    /**
     * 搜索关键字匹配类型
     * 默认 V2NIM_SEARCH_KEYWORD_MATH_TYPE_OR
     * V2NIM_SEARCH_KEYWORD_MATH_TYPE_OR 多个关键字进行或匹配
     * V2NIM_SEARCH_KEYWORD_MATH_TYPE_AND 多个关键字进行与匹配
     */
    private V2NIMSearchKeywordMathType keywordMatchType = V2NIMSearchKeywordMathType.V2NIM_SEARCH_KEYWORD_MATH_TYPE_OR;

    /**
     * 群引用，最多 50 个群
     */
    private List<V2NIMTeamRefer> teamRefers;

    /**
     开启后会搜索群成员的 [accountId]。
     默认为 false。
     */
    private boolean searchAccountId = false;

    /**
     开启后会搜索群成员的 [teamNick]。默认为 true。
     */
    private boolean searchTeamNick = true;

    /**
     搜索结果限制，默认 20 条
     */
    private int limit = 20;

    /**
     分页查询凭证，用于获取下一页数据
     */
    private String nextToken = "";

    /**
     * Fails on a null or empty keyword list, more than five keywords, both search fields switched
     * off, or more than 50 team refers. A null teamRefers list passes.
     */
    public boolean isValid() {
        if (keywordList == null || keywordList.isEmpty()) return false;
        if (keywordList.size() > 5) return false;
        if (!searchAccountId && !searchTeamNick) return false;
        if (teamRefers != null && teamRefers.size() > 50) return false;

        return true;
    }

    /**
     * Returns the message of the first failed rule, or null when all pass. For example, two
     * keywords with both search flags false give "searchAccountId and searchTeamNick are both
     * false", while six keywords give "keywordList size > 5" whatever the flags are.
     */
    public String isValidWithErrorMsg() {
        if (keywordList == null || keywordList.isEmpty()) return "keywordList is null or empty";
        if (keywordList.size() > 5) return "keywordList size > 5";
        if (!searchAccountId && !searchTeamNick) return "searchAccountId and searchTeamNick are both false";
        if (teamRefers != null && teamRefers.size() > 50) return "teamRefers size > 50";

        return null;
    }

    @Override
    public String toString() {
        return "V2NIMSearchTeamMemberParams{" +
                "keywordList=" + keywordList +
                ", keywordMatchType=" + keywordMatchType +
                ", teamRefers=" + teamRefers +
                ", searchAccountId=" + searchAccountId +
                ", searchTeamNick=" + searchTeamNick +
                ", limit=" + limit +
                ", nextToken='" + nextToken + '\'' +
                '}';
    }

    public List<String> getKeywordList() {
        return keywordList;
    }

    public V2NIMSearchKeywordMathType getKeywordMatchType() {
        return keywordMatchType;
    }

    public int getLimit() {
        return limit;
    }

    public String getNextToken() {
        return nextToken;
    }

    public List<V2NIMTeamRefer> getTeamRefers() {
        return teamRefers;
    }

    public boolean isSearchAccountId() {
        return searchAccountId;
    }

    public boolean isSearchTeamNick() {
        return searchTeamNick;
    }

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }

    public void setKeywordMatchType(V2NIMSearchKeywordMathType keywordMatchType) {
        this.keywordMatchType = keywordMatchType;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public void setSearchAccountId(boolean searchAccountId) {
        this.searchAccountId = searchAccountId;
    }

    public void setSearchTeamNick(boolean searchTeamNick) {
        this.searchTeamNick = searchTeamNick;
    }

    public void setTeamRefers(List<V2NIMTeamRefer> teamRefers) {
        this.teamRefers = teamRefers;
    }

    public static class Builder {

        private V2NIMSearchTeamMemberParams params = new V2NIMSearchTeamMemberParams();

        /**
         * Creates the list on first use. If a list was passed in through keywordList, keywords are
         * appended to that same list object, so it must support add. Null keywords are added as
         * they are, and isValid does not reject them.
         */
        public Builder addKeyword(String keyword) {
            if (params.getKeywordList() == null) {
                params.setKeywordList(new ArrayList<>());
            }
            params.getKeywordList().add(keyword);
            return this;
        }

        /**
         * Creates the team list lazily in the same way. Because isValid rejects more than 50
         * entries, a 51st addTeamRefer makes the params invalid.
         */
        public Builder addTeamRefer(V2NIMTeamRefer refer) {
            if (params.getTeamRefers() == null) {
                params.setTeamRefers(new ArrayList<>());
            }
            params.getTeamRefers().add(refer);
            return this;
        }

        /**
         * Replaces the whole list and drops any keywords added before. Passing null undoes earlier
         * addKeyword calls, and the next addKeyword starts a fresh list.
         */
        public Builder keywordList(List<String> keywordList) {
            params.setKeywordList(keywordList);
            return this;
        }

        public Builder keywordMatchType(V2NIMSearchKeywordMathType keywordMatchType) {
            params.setKeywordMatchType(keywordMatchType);
            return this;
        }

        public Builder limit(int limit) {
            params.setLimit(limit);
            return this;
        }

        public Builder nextToken(String nextToken) {
            params.setNextToken(nextToken);
            return this;
        }

        public Builder searchAccountId(boolean searchAccountId) {
            params.setSearchAccountId(searchAccountId);
            return this;
        }

        public Builder searchTeamNick(boolean searchTeamNick) {
            params.setSearchTeamNick(searchTeamNick);
            return this;
        }

        public Builder teamRefers(List<V2NIMTeamRefer> teamRefers) {
            params.setTeamRefers(teamRefers);
            return this;
        }

        /**
         * Returns the one shared instance every time, so using this Builder again after build also
         * changes the params already returned.
         */
        public V2NIMSearchTeamMemberParams build() {
            return params;
        }
    }
}
