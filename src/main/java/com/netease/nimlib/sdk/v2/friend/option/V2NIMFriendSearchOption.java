/*
 * Immutable settings for searching friends: a keyword, plus flags for matching it against aliases
 * and against account IDs. Both constructors are private, so instances come from the nested
 * builder. Its builder(keyword) call fixes the keyword, the with methods change the flags, and
 * build copies all three values into a new option.
 */
package com.netease.nimlib.sdk.v2.friend.option;

/**
 * 查询好友搜索的参数。
 */
public class V2NIMFriendSearchOption {
    private final String keyword;
    private final boolean searchAlias;
    private final boolean searchAccountId;

    /**
     * Defaults used by the private no-argument constructor; they match the builder's starting
     * values, with alias search on and account ID search off.
     */
    private static final boolean SEARCH_ALIAS = true;
    private static final boolean SEARCH_ACCOUNT_ID = false;

    @Override
    public String toString() {
        return "V2NIMFriendSearchOption{" + "keyword='" + keyword + '\'' + ", searchAlias=" + searchAlias + ", searchAccountId=" + searchAccountId + '}';
    }

    private V2NIMFriendSearchOption() {
        this("", SEARCH_ALIAS, SEARCH_ACCOUNT_ID);
    }

    private V2NIMFriendSearchOption(String keyword, boolean searchAlias, boolean searchAccountId) {
        this.keyword = keyword;
        this.searchAlias = searchAlias;
        this.searchAccountId = searchAccountId;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isSearchAccountId() {
        return searchAccountId;
    }

    public boolean isSearchAlias() {
        return searchAlias;
    }

    public static final class V2NIMFriendSearchOptionBuilder {
        private final String keyword;
        private boolean searchAlias = true;
        private boolean searchAccountId = false;

        private V2NIMFriendSearchOptionBuilder(String keyword) {
            this.keyword = keyword;
        }

        /**
         * The keyword is stored as passed, even when it is null or empty, and it cannot be changed
         * later on this builder.
         */
        public static V2NIMFriendSearchOptionBuilder builder(String keyword) {
            return new V2NIMFriendSearchOptionBuilder(keyword);
        }

        public V2NIMFriendSearchOption build() {
            return new V2NIMFriendSearchOption(keyword, searchAlias, searchAccountId);
        }

        public V2NIMFriendSearchOptionBuilder withSearchAccountId(boolean searchAccountId) {
            this.searchAccountId = searchAccountId;
            return this;
        }

        public V2NIMFriendSearchOptionBuilder withSearchAlias(boolean searchAlias) {
            this.searchAlias = searchAlias;
            return this;
        }
    }


}
