/*
 * Search settings for team members: a keyword, a team type, an optional team id, a paging token, a
 * sort order and a limit. Both constructors are private and all fields are final, so instances
 * come only from the nested builder and cannot change afterward. The builder requires keyword,
 * team type and token, and starts with descending order, a limit of 10 and no team id. A second
 * builder constructor copies an existing option so that some values can be changed and a new
 * instance built; no values are checked.
 */
package com.netease.nimlib.sdk.v2.team.option;

import com.netease.nimlib.sdk.v2.message.enums.V2NIMSortOrder;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;

public class V2NIMTeamMemberSearchOption {

    /**
     * These defaults are shared by the private no-argument constructor and the builder's starting
     * values.
     */
    private static final int TEAM_MEMBER_SEARCH_OPTION_LIMIT_DEFAULT = 10;
    private static final String TEAM_MEMBER_SEARCH_OPTION_PAGETOKEN_DEFAULT = "";
    private static final V2NIMSortOrder TEAM_MEMBER_SEARCH_OPTION_ORDER_DEFAULT = V2NIMSortOrder.V2NIM_SORT_ORDER_DESC;

    private final String keyword;
    private final V2NIMTeamType teamType;
    private final String teamId;
    private final String nextToken;
    private final V2NIMSortOrder order;
    private final int limit;

    /**
     * Chains to the full constructor with null keyword, team type and team id, plus the default
     * token, order and limit.
     */
    private V2NIMTeamMemberSearchOption() {
        this(null, null, null, TEAM_MEMBER_SEARCH_OPTION_PAGETOKEN_DEFAULT,
                TEAM_MEMBER_SEARCH_OPTION_ORDER_DEFAULT, TEAM_MEMBER_SEARCH_OPTION_LIMIT_DEFAULT);
    }

    private V2NIMTeamMemberSearchOption(String keyword, V2NIMTeamType teamType, String teamId, String nextToken, V2NIMSortOrder order, int limit) {
        this.keyword = keyword;
        this.teamType = teamType;
        this.teamId = teamId;
        this.nextToken = nextToken;
        this.order = order;
        this.limit = limit;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getLimit() {
        return limit;
    }

    public String getNextToken() {
        return nextToken;
    }

    public V2NIMSortOrder getOrder() {
        return order;
    }

    public String getTeamId() {
        return teamId;
    }

    public V2NIMTeamType getTeamType() {
        return teamType;
    }

    /**
     * A nested class, so it can call the private constructor and read the private fields of an
     * option.
     */
    public static final class V2NIMTeamMemberSearchOptionBuilder {
        private final String keyword;
        private final V2NIMTeamType teamType;

        /**
         * Final and without a with-method, so a different token needs a new builder.
         */
        private final String nextToken;

        private V2NIMSortOrder order = TEAM_MEMBER_SEARCH_OPTION_ORDER_DEFAULT;
        private int limit = TEAM_MEMBER_SEARCH_OPTION_LIMIT_DEFAULT;
        private String teamId;

        public V2NIMTeamMemberSearchOptionBuilder(String keyword, V2NIMTeamType teamType, String nextToken) {
            this.keyword = keyword;
            this.teamType = teamType;
            this.nextToken = nextToken;
        }

        /**
         * Same as calling the three-argument constructor.
         */
        public static V2NIMTeamMemberSearchOptionBuilder builder(String keyword, V2NIMTeamType teamType, String nextToken) {
            return new V2NIMTeamMemberSearchOptionBuilder(keyword, teamType, nextToken);
        }

        /**
         * Each call builds a new option from the current values; later with-calls do not change
         * options already built.
         */
        public V2NIMTeamMemberSearchOption build() {
            return new V2NIMTeamMemberSearchOption(keyword, teamType, teamId, nextToken, order, limit);
        }

        /**
         * Copies all six fields, including the team id, order and limit, which the other
         * constructor leaves at their defaults; a null option throws NullPointerException.
         */
        public V2NIMTeamMemberSearchOptionBuilder(V2NIMTeamMemberSearchOption option) {
            this.keyword = option.keyword;
            this.teamType = option.teamType;
            this.teamId = option.teamId;
            this.nextToken = option.nextToken;
            this.order = option.order;
            this.limit = option.limit;
        }

        /**
         * No range check; zero or negative limits are stored as given.
         */
        public V2NIMTeamMemberSearchOptionBuilder withLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public V2NIMTeamMemberSearchOptionBuilder withOrder(V2NIMSortOrder order) {
            this.order = order;
            return this;
        }

        public V2NIMTeamMemberSearchOptionBuilder withTeamId(String teamId) {
            this.teamId = teamId;
            return this;
        }
    }

    /**
     * Lists all six fields, with string fields in single quotes, so a null keyword prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "V2NIMTeamMemberSearchOption{" +
                "keyword='" + keyword + '\'' +
                ", teamType=" + teamType +
                ", teamId='" + teamId + '\'' +
                ", nextToken='" + nextToken + '\'' +
                ", order=" + order +
                ", limit=" + limit +
                '}';
    }
}
