/*
 * Describes a keyword search over the members of a team: a team id, a keyword, and paging and
 * order options that may be left unset. Unset options are stored as null, and the getters
 * substitute defaults on read (limit 10, offset 0, descending order), so readers never see null
 * for these three. isValid checks only the keyword and an explicitly set limit.
 */
package com.netease.nimlib.sdk.team.model;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.model.SearchOrderEnum;

/**
 * 群成员关键词搜索参数
 */
public class NIMTeamMemberKeywordSearchOption {
    // 群ID
    private String teamId;
    
    // 搜索关键词
    private String keyword;
    
    // 搜索成员总数上限，未设置时默认为 10
    private Integer limit;
    
    // 分页偏移量
    private Integer offset;
    
    // 排序顺序
    private SearchOrderEnum order;

    public NIMTeamMemberKeywordSearchOption() {}
    
    public NIMTeamMemberKeywordSearchOption(String keyword) {
        this.keyword = keyword;
    }
    
    public NIMTeamMemberKeywordSearchOption(String teamId, String keyword) {
        this.teamId = teamId;
        this.keyword = keyword;
    }

    public NIMTeamMemberKeywordSearchOption(String teamId, String keyword, Integer offset, SearchOrderEnum order, Integer limit) {
        this.teamId = teamId;
        this.keyword = keyword;
        this.offset = offset;
        this.order = order;
        this.limit = limit;
    }

    public String getTeamId() {
        return teamId;
    }
    
    public String getKeyword() {
        return keyword;
    }
    
    /**
     * Null means unset; for example, new NIMTeamMemberKeywordSearchOption("abc").getLimit()
     * returns 10, while after setLimit(5) it returns 5.
     */
    public Integer getLimit() {
        return limit == null ? 10 : limit;
    }
    
    public Integer getOffset() {
        return offset == null ? 0 : offset;
    }
    
    /**
     * Defaults to SearchOrderEnum.DESC when no order was given.
     */
    public SearchOrderEnum getOrder() {
        return order == null ? SearchOrderEnum.DESC : order;
    }
    
    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
    
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    
    public void setLimit(Integer limit) {
        this.limit = limit;
    }
    
    public void setOffset(Integer offset) {
        this.offset = offset;
    }
    
    public void setOrder(SearchOrderEnum order) {
        this.order = order;
    }

    /**
     * teamId, offset and order are not checked here, so a null teamId or a negative offset still
     * passes.
     */
    public boolean isValid() {
        // 关键词不能为空
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        
        // limit必须大于0
        if (limit != null && limit <= 0) {
            // A null limit passes because getLimit supplies 10 in its place; only an explicitly
            // set value of 0 or less, such as setLimit(0), fails.
            return false;
        }
        
        return true;
    }
}
