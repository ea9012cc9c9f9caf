/*
 * Carries the input for a team search: keywords and how they combine, optional team types that
 * narrow the results, a limit and a paging token. isValidWithErrorMsg is its only check. It
 * returns the first problem as a message, or null when the parameters pass.
 */
package com.netease.nimlib.sdk.v2.team.params;

import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMSearchKeywordMathType;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;

import java.util.List;

/**
 * 群搜索参数
 */
public class V2NIMTeamSearchParams {
    /**
     搜索关键字，数量不大于 5
     */
    private List<String> keywordList;
    /**
     搜索关键字匹配类型
     默认 V2NIM_SEARCH_KEYWORD_MATH_TYPE_OR
     V2NIM_SEARCH_KEYWORD_MATH_TYPE_OR 多个关键字进行或匹配
     V2NIM_SEARCH_KEYWORD_MATH_TYPE_AND 多个关键字进行与匹配
     */
    private V2NIMSearchKeywordMathType keywordMatchType = V2NIMSearchKeywordMathType.V2NIM_SEARCH_KEYWORD_MATH_TYPE_OR;
    /**
    群类型
    用于搜索限定在该类型中的群信息
    */
    private List<V2NIMTeamType> teamTypes;
    /**
    搜索结果限制
    */
    private int limit = 20;

    /**
    分页查询凭证，用于获取下一页数据
    */
    private String nextToken;

    /**
     * Checks run in order: a null match type, then a null team-type entry, then the keyword list.
     * limit and nextToken are never examined, so a zero or negative limit passes.
     */
    public String isValidWithErrorMsg() {
        if (keywordMatchType == null)
            return "keywordMatchType is null";
        // When teamTypes is not empty, every entry must be non-null. The message for a null
        // entry appends the list.
        if (!CollectionUtils.isEmpty(teamTypes)) {
            for (V2NIMTeamType teamType : teamTypes) {
                if (teamType == null) return "teamType is null: " + String.valueOf(teamTypes);
            }
        }
        // Reached only after the type checks pass, so a null match type with empty keywords
        // reports the match type. Six keywords, for example, return "keywordList size > 5".
        if (keywordList == null || keywordList.isEmpty())
            return "keywordList is null or empty";
        if (keywordList.size() > 5)
            return "keywordList size > 5";
        return null;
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

    public List<V2NIMTeamType> getTeamTypes() {
        return teamTypes;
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

    public void setTeamTypes(List<V2NIMTeamType> teamTypes) {
        this.teamTypes = teamTypes;
    }
}
