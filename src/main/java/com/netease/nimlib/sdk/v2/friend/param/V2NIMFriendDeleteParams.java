/*
 * Immutable settings for deleting a friend, holding one flag, deleteAlias; instances are created
 * only through the nested builder.
 */
package com.netease.nimlib.sdk.v2.friend.param;

/**
 * 删除好友的参数。
 */
public class V2NIMFriendDeleteParams {
    private final boolean deleteAlias;

    @Override
    public String toString() {
        return "V2NIMFriendDeleteParams{" + "deleteAlias=" + deleteAlias + '}';
    }

    private V2NIMFriendDeleteParams() {
        this(false);
    }

    private V2NIMFriendDeleteParams(boolean deleteAlias) {
        this.deleteAlias = deleteAlias;
    }

    public boolean isDeleteAlias() {
        return deleteAlias;
    }

    public static final class V2NIMFriendDeleteParamsBuilder {
        /**
         * If it is never set this stays false, so a build without withDeleteAlias gives
         * deleteAlias false.
         */
        private boolean deleteAlias;

        private V2NIMFriendDeleteParamsBuilder() {
        }

        public static V2NIMFriendDeleteParamsBuilder builder() {
            return new V2NIMFriendDeleteParamsBuilder();
        }

        /**
         * Each call makes a new params object from the current flag, so one builder can produce
         * several.
         */
        public V2NIMFriendDeleteParams build() {
            return new V2NIMFriendDeleteParams(deleteAlias);
        }

        public V2NIMFriendDeleteParamsBuilder withDeleteAlias(boolean deleteAlias) {
            this.deleteAlias = deleteAlias;
            return this;
        }
    }
}
