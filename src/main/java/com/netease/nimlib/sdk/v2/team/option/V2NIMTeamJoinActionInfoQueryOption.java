/*
 * Query settings for team join notices such as applications, rejections and invitations, with
 * paging by offset and limit and optional status and type filters. Offset and limit stay null
 * until set; the getters then give 0 and 50.
 */
package com.netease.nimlib.sdk.v2.team.option;

import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionStatus;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionType;

import java.util.List;

/**
 * 入队申请，拒绝，邀请等通知查询参数
 */
public class V2NIMTeamJoinActionInfoQueryOption {

    /**
     * Null means unset, which lets the getters apply defaults and lets isValid accept an unset
     * limit.
     */
    private Long offset;
    private Integer limit;
    /**
     * 过滤申请，邀请或被拒后的申请状态
     */
    private List<V2NIMTeamJoinActionStatus> status;

    /**
     * 过滤通知类型，申请通知，拒绝申请通知，邀请通知，拒绝邀请通知
     */
    private List<V2NIMTeamJoinActionType> types;


    public V2NIMTeamJoinActionInfoQueryOption() {
    }

    public int getLimit() {
        return limit == null ? 50 : limit;
    }

    public long getOffset() {
        return offset == null ? 0 : offset;
    }

    public boolean isValid() {
        // Only the limit is checked: unset or positive passes, while 0 or a negative value fails;
        // the offset is not checked.
        return limit == null || limit > 0;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * Returns null when no status filter has been set; there is no default list.
     */
    public List<V2NIMTeamJoinActionStatus> getStatus() {
        return status;
    }

    public List<V2NIMTeamJoinActionType> getTypes() {
        return types;
    }


    public void setStatus(List<V2NIMTeamJoinActionStatus> status) {
        this.status = status;
    }

    public void setTypes(List<V2NIMTeamJoinActionType> types) {
        this.types = types;
    }
}
