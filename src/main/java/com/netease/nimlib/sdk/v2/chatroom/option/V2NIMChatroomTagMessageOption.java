/*
 * Options for searching chatroom messages by tag: a required tag list plus an optional type
 * filter, time range, direction and page size. Every field is a nullable wrapper whose getter
 * substitutes a default when unset, and isValid checks the resolved values, so the defaults take
 * part in validation.
 */
package com.netease.nimlib.sdk.v2.chatroom.option;

import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageQueryDirection;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;

import java.io.Serializable;
import java.util.List;

/**
 * 根据聊天室标签搜索消息的选项参数
 */
public class V2NIMChatroomTagMessageOption implements Serializable {

    /**
     * 消息标签列表，不能为空
     */
    private List<String> tags;

    /**
     * 消息类型列表
     */
    private List<V2NIMMessageType> messageTypes;

    /**
     * 消息的开始时间（单位：ms）
     * 默认值为0
     */
    private Long beginTime;

    /**
     * 消息的结束时间（单位：ms）
     * 默认值为0
     */
    private Long endTime;

    /**
     * 查询方向
     * 默认值：V2NIM_QUERY_DIRECTION_DESC
     */
    private V2NIMMessageQueryDirection direction;

    /**
     * 每次查询的记录数
     * 默认值为100
     */
    private Integer limit;

    /**
     * 消息的开始时间（单位：ms）
     * 默认值为0
     */
    public long getBeginTime() {
        if (beginTime == null) {
            return 0L;
        } else {
            return beginTime;
        }
    }

    /**
     * 查询方向
     * 默认值：V2NIM_QUERY_DIRECTION_DESC
     */
    public V2NIMMessageQueryDirection getDirection() {
        if (direction == null) {
            return V2NIMMessageQueryDirection.V2NIM_QUERY_DIRECTION_DESC;
        } else {
            return direction;
        }
    }

    /**
     * 消息的结束时间（单位：ms）
     * 默认值为0
     */
    public long getEndTime() {
        if (endTime == null) {
            return 0L;
        } else {
            return endTime;
        }
    }

    /**
     * 每次查询的记录数
     * 默认值为100
     */
    public Integer getLimit() {
        // Returns an Integer, but never null, since a null field is replaced by 100.
        if (limit == null) {
            return 100;
        } else {
            return limit;
        }
    }

    public boolean isValid() {
        // The tag list is required, so a list that CollectionUtils.isEmpty reports as empty ends
        // validation at once.
        if (CollectionUtils.isEmpty(tags)) {
            return false;
        }
        // Because getLimit is used, an unset limit resolves to 100 and passes, while setLimit(0)
        // or a negative value fails.
        if (getLimit() <= 0) {
            return false;
        }
        // An end time of 0 or less is treated as unset, so the range is checked only when endTime
        // is positive. Begin 2000 with end 1000 fails, begin 2000 with end 0 passes, and begin
        // 1000 with end 1000 passes because equal bounds are allowed.
        if (getEndTime() > 0 && getBeginTime() > getEndTime()) {
            return false;
        }
        // A type filter is optional, but any null entry inside a given list fails.
        if (messageTypes != null && messageTypes.contains(null)) {
            return false;
        }
        return true;
    }

    /**
     * 消息类型列表
     */
    public List<V2NIMMessageType> getMessageTypes() {
        return messageTypes;
    }

    /**
     * 消息标签列表
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * 消息的开始时间（单位：ms）
     * 默认值为0
     */
    public void setBeginTime(Long beginTime) {
        // Accepts null, which returns the field to its unset state so that getBeginTime reads 0
        // again.
        this.beginTime = beginTime;
    }

    /**
     * 查询方向
     * 默认值：V2NIM_QUERY_DIRECTION_DESC
     */
    public void setDirection(V2NIMMessageQueryDirection direction) {
        this.direction = direction;
    }

    /**
     * 消息的结束时间（单位：ms）
     * 默认值为0
     */
    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /**
     * 每次查询的记录数
     * 默认值为100
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    /**
     * 消息类型列表
     */
    public void setMessageTypes(List<V2NIMMessageType> messageTypes) {
        this.messageTypes = messageTypes;
    }

    /**
     * 消息标签列表
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
