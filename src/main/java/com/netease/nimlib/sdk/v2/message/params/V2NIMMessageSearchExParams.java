/*
 * Gathers immutable criteria for an extended message search: conversation, keywords and how they
 * combine, senders, message types and subtypes, a time window, page size, direction, strategy and
 * a page token. Both constructors are private, so instances come only from the nested builder. The
 * builder's constructor pre-fills OR keyword matching, a limit of 20, backward direction, FTS
 * strategy and a null token; every other field stays null or 0 until a with-method sets it.
 * build() copies the builder's current values into the twelve-arg constructor. Lists are stored by
 * reference, so if a caller later changes a list it passed in, the built params see the change.
 */
package com.netease.nimlib.sdk.v2.message.params;

import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMSearchDirection;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMSearchKeywordMathType;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMSearchStrategy;

import java.util.List;

/**
 * 查询指定条件的消息的请求参数
 */
public class V2NIMMessageSearchExParams {

    /**
     * Published upper bound for limit. withLimit stores whatever it is given, so, for example, 500
     * reaches getLimit() unchanged.
     */
    public static final int LIMIT_MAX = 100;
    /**
     * Used both by the private no-arg constructor and by the builder's default init, so a builder
     * that never calls withLimit yields 20.
     */
    public static final int LIMIT_DEFAULT = 20;
    /**
     * Kept whenever withSearchDirection is never called or is only called with null.
     */
    private static final V2NIMSearchDirection DIRECTION_DEFAULT = V2NIMSearchDirection.V2NIM_SEARCH_DIRECTION_BACKWARD;
    /**
     * Pre-filled by the builder. withSearchStrategy has no null guard, so passing null replaces
     * this default.
     */
    private static final V2NIMSearchStrategy STRATEGY_DEFAULT = V2NIMSearchStrategy.V2NIM_SEARCH_STRATEGY_FTS;

    private final String conversationId;
    private final List<String> keywordList;
    private final V2NIMSearchKeywordMathType keywordMatchType;
    private final List<String> senderAccountIds;
    private final List<V2NIMMessageType> messageTypes;
    private final List<Integer> messageSubtypes;
    /**
     * This and searchTimePeriod are primitives, never null. They are 0 unless the builder sets
     * them, because its default init leaves them alone.
     */
    private final long searchStartTime;
    private final long searchTimePeriod;
    private final int limit;
    private final V2NIMSearchDirection direction;
    private final V2NIMSearchStrategy strategy;
    private final String pageToken;

    @Override
    public String toString() {
        return "V2NIMMessageSearchExParams{" +
                "conversationId='" + conversationId + '\'' +
                ", keywordList=" + keywordList +
                ", keywordMatchType=" + keywordMatchType +
                ", senderAccountIds=" + senderAccountIds +
                ", messageTypes=" + messageTypes +
                ", messageSubtypes=" + messageSubtypes +
                ", searchStartTime=" + searchStartTime +
                ", searchTimePeriod=" + searchTimePeriod +
                ", limit=" + limit +
                ", pageToken='" + pageToken + '\'' +
                '}';
    }

    /**
     * Uses the same defaults as the builder's criteria init: OR matching, LIMIT_DEFAULT, backward
     * direction and FTS strategy, with null or 0 everywhere else.
     */
    private V2NIMMessageSearchExParams() {
        this(null, null, V2NIMSearchKeywordMathType.V2NIM_SEARCH_KEYWORD_MATH_TYPE_OR, null, null, null, 0, 0, LIMIT_DEFAULT, DIRECTION_DEFAULT, STRATEGY_DEFAULT, null);
    }

    /**
     * Assigns every argument as given, with no range checks or copying. Any validation has to
     * happen wherever these params are consumed.
     */
    private V2NIMMessageSearchExParams(String conversationId, List<String> keywordList, V2NIMSearchKeywordMathType keywordMatchType, List<String> senderAccountIds, List<V2NIMMessageType> messageTypes, List<Integer> messageSubtypes, long searchStartTime, long searchTimePeriod, int limit, V2NIMSearchDirection direction, V2NIMSearchStrategy strategy, String pageToken) {
        this.conversationId = conversationId;
        this.keywordList = keywordList;
        this.keywordMatchType = keywordMatchType;
        this.senderAccountIds = senderAccountIds;
        this.messageTypes = messageTypes;
        this.messageSubtypes = messageSubtypes;
        this.searchStartTime = searchStartTime;
        this.searchTimePeriod = searchTimePeriod;
        this.limit = limit;
        this.direction = direction;
        this.strategy = strategy;
        this.pageToken = pageToken;
    }

    public String getConversationId() {
        return conversationId;
    }

    public V2NIMSearchDirection getDirection() {
        return direction;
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

    public List<Integer> getMessageSubtypes() {
        return messageSubtypes;
    }

    public List<V2NIMMessageType> getMessageTypes() {
        return messageTypes;
    }

    public String getPageToken() {
        return pageToken;
    }

    public long getSearchStartTime() {
        return searchStartTime;
    }

    public long getSearchTimePeriod() {
        return searchTimePeriod;
    }

    public List<String> getSenderAccountIds() {
        return senderAccountIds;
    }

    public V2NIMSearchStrategy getStrategy() {
        return strategy;
    }

    public static final class V2NIMMessageSearchExParamsBuilder {
        private String conversationId;
        private List<String> keywordList;
        private V2NIMSearchKeywordMathType keywordMatchType;
        private List<String> senderAccountIds;
        private List<V2NIMMessageType> messageTypes;
        private List<Integer> messageSubtypes;
        private long searchStartTime;
        private long searchTimePeriod;
        private int limit;
        private V2NIMSearchDirection direction;
        private V2NIMSearchStrategy strategy;
        private String pageToken;

        /**
         * Private, so builder() is the only entry point, and every builder starts from the
         * defaults.
         */
        private V2NIMMessageSearchExParamsBuilder() {
            criteriaDefaultInit();
        }

        /**
         * Resets five of the twelve fields. conversationId, the three filter lists, the keyword
         * list and both times keep Java's defaults of null or 0.
         */
        private void criteriaDefaultInit() {
            keywordMatchType = V2NIMSearchKeywordMathType.V2NIM_SEARCH_KEYWORD_MATH_TYPE_OR;
            limit = LIMIT_DEFAULT;
            direction = DIRECTION_DEFAULT;
            strategy = STRATEGY_DEFAULT;
            pageToken = null;
        }

        public static V2NIMMessageSearchExParamsBuilder builder() {
            return new V2NIMMessageSearchExParamsBuilder();
        }

        /**
         * Can be called repeatedly. Scalar values are captured per call, but every params built
         * from this builder shares the same list objects.
         */
        public V2NIMMessageSearchExParams build() {
            return new V2NIMMessageSearchExParams(conversationId, keywordList, keywordMatchType, senderAccountIds, messageTypes, messageSubtypes, searchStartTime, searchTimePeriod, limit, direction, strategy, pageToken);
        }

        /**
         * 设置需要查询的会话id,默认为null
         */
        public V2NIMMessageSearchExParamsBuilder withConversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        /**
         * 添加关键字
         */
        public V2NIMMessageSearchExParamsBuilder withKeywordList(List<String> keywordList) {
            this.keywordList = keywordList;
            return this;
        }

        /**
         * 添加指定消息关键字检索方式
         */
        public V2NIMMessageSearchExParamsBuilder withKeywordMatchType(V2NIMSearchKeywordMathType keywordMatchType) {
            this.keywordMatchType = keywordMatchType;
            return this;
        }

        /**
         * 添加查询上限个数
         */
        public V2NIMMessageSearchExParamsBuilder withLimit(int limit) {
            this.limit = limit;
            return this;
        }

        /**
         * 添加指定搜索的消息子类型
         */
        public V2NIMMessageSearchExParamsBuilder withMessageSubtypes(List<Integer> messageSubtypes) {
            this.messageSubtypes = messageSubtypes;
            return this;
        }

        /**
         * 设置搜索的消息类型
         */
        public V2NIMMessageSearchExParamsBuilder withMessageTypes(List<V2NIMMessageType> messageTypes) {
            this.messageTypes = messageTypes;
            return this;
        }

        /**
         * 添加游标
         */
        public V2NIMMessageSearchExParamsBuilder withPageToken(String pageToken) {
            this.pageToken = pageToken;
            return this;
        }

        /**
         * 设置查询方向，传入null时保持原值
         */
        public V2NIMMessageSearchExParamsBuilder withSearchDirection(V2NIMSearchDirection direction) {
            // Returning early on null keeps the previous value. For example,
            // withSearchDirection(FORWARD) followed by withSearchDirection(null) leaves FORWARD,
            // and a lone null call leaves BACKWARD.
            if (direction == null) {
                return this;
            }
            this.direction = direction;
            return this;
        }

        /**
         * 添加查询消息的起始时间
         */
        public V2NIMMessageSearchExParamsBuilder withSearchStartTime(long searchStartTime) {
            this.searchStartTime = searchStartTime;
            return this;
        }

        /**
         * 添加查询消息策略
         */
        public V2NIMMessageSearchExParamsBuilder withSearchStrategy(V2NIMSearchStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        /**
         * 添加查询消息的时间范围
         */
        public V2NIMMessageSearchExParamsBuilder withSearchTimePeriod(long searchTimePeriod) {
            this.searchTimePeriod = searchTimePeriod;
            return this;
        }

        /**
         * 添加查询消息发送者 account ID
         */
        public V2NIMMessageSearchExParamsBuilder withSenderAccountIds(List<String> senderAccountIds) {
            this.senderAccountIds = senderAccountIds;
            return this;
        }
    }
}
