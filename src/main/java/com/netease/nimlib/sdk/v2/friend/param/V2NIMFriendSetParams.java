/*
 * Immutable settings for updating a friend: an alias and a server extension string. The private
 * constructors allow creation only through the nested builder. There, each with method sets one
 * field and returns the builder so calls can be chained.
 */
package com.netease.nimlib.sdk.v2.friend.param;

/**
 * 设置好友信息的参数。
 */
public class V2NIMFriendSetParams {
    private final String alias;
    private final String serverExtension;

    @Override
    public String toString() {
        return "V2NIMFriendSetParams{" + "alias='" + alias + '\'' + ", serverExtension='" + serverExtension + '\'' + '}';
    }

    private V2NIMFriendSetParams() {
        this(null, null);
    }

    /**
     * Both values are stored as given, so a field the builder never set arrives here as null.
     */
    private V2NIMFriendSetParams(String alias, String serverExtension) {
        this.alias = alias;
        this.serverExtension = serverExtension;
    }

    public String getAlias() {
        return alias;
    }

    public String getServerExtension() {
        return serverExtension;
    }

    public static final class V2NIMFriendSetParamsBuilder {
        private String alias;
        private String serverExtension;

        private V2NIMFriendSetParamsBuilder() {
        }

        public static V2NIMFriendSetParamsBuilder builder() {
            return new V2NIMFriendSetParamsBuilder();
        }

        /**
         * Builds from whatever has been set so far; calling it again after more with calls gives a
         * separate object with the newer values.
         */
        public V2NIMFriendSetParams build() {
            return new V2NIMFriendSetParams(alias, serverExtension);
        }

        public V2NIMFriendSetParamsBuilder withAlias(String alias) {
            this.alias = alias;
            return this;
        }

        public V2NIMFriendSetParamsBuilder withServerExtension(String serverExtension) {
            this.serverExtension = serverExtension;
            return this;
        }
    }


}
