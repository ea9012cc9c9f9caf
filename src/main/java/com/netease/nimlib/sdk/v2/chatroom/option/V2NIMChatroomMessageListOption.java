/*
 * Query settings for listing chatroom messages: direction, message type filter, begin time and
 * count limit. Unset fields are null, and the getters supply the defaults of descending order,
 * begin time 0 and limit 100. isValid rejects a type list that contains null and a limit of 0 or
 * less.
 */
package com.netease.nimlib.sdk.v2.chatroom.option;

import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageQueryDirection;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;

import java.io.Serializable;
import java.util.List;

public class V2NIMChatroomMessageListOption implements Serializable {

    /**
     * 查询消息方向，默认降序
     */
    private V2NIMMessageQueryDirection direction;

    /**
     * 消息类型列表
     */
    private List<V2NIMMessageType> messageTypes;

    /**
     * 消息查询开始时间，默认为0
     */
    private Long beginTime;


    /**
     * 数量限制，默认100
     */
    private Integer limit;

    /**
     * Leaves every field null, so all getters fall back to their defaults.
     */
    public V2NIMChatroomMessageListOption() {
    }

    public long getBeginTime() {
        if (beginTime == null) {
            return 0L;
        } else {
            return beginTime;
        }
    }

    public V2NIMMessageQueryDirection getDirection() {
        if (direction == null) {
            return V2NIMMessageQueryDirection.V2NIM_QUERY_DIRECTION_DESC;
        } else {
            return direction;
        }
    }

    public int getLimit() {
        if (limit == null) {
            return 100;
        } else {
            return limit;
        }
    }

    /**
     * An unset limit reads as 100 here and passes, while an explicit setLimit(0) or a negative
     * value fails. A null or empty messageTypes list passes.
     */
    public boolean isValid() {
        if (messageTypes != null) {
            if (messageTypes.contains(null)) {
                return false;
            }
        }
        if (getLimit() <= 0) {
            return false;
        }
        return true;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * beginTime and limit are primitives here, so this constructor always fixes them to explicit
     * values and their defaults no longer apply; direction and messageTypes may still be null.
     */
    public V2NIMChatroomMessageListOption(V2NIMMessageQueryDirection direction, List<V2NIMMessageType> messageTypes, long beginTime, int limit) {
        this.direction = direction;
        this.messageTypes = messageTypes;
        this.beginTime = beginTime;
        this.limit = limit;
    }

    public List<V2NIMMessageType> getMessageTypes() {
        return messageTypes;
    }

    public void setDirection(V2NIMMessageQueryDirection direction) {
        this.direction = direction;
    }

    public void setMessageTypes(List<V2NIMMessageType> messageTypes) {
        this.messageTypes = messageTypes;
    }
}
