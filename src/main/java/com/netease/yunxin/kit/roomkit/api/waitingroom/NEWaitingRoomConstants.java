/*
 * Int codes for a waiting-room member's status and for the reason behind a change, held as
 * compile-time constants.
 */
package com.netease.yunxin.kit.roomkit.api.waitingroom;

public final class NEWaitingRoomConstants {
    private NEWaitingRoomConstants() {
    }

    public static final int STATUS_WAITING = 1;
    public static final int STATUS_ADMITTED = 2;
    public static final int STATUS_LEFT = 3;

    /**
     * REASON_INVALID is -1, outside the 0 to 6 range of every other reason code.
     */
    public static final int REASON_INVALID = -1;
    public static final int REASON_BY_SELF = 0;
    public static final int REASON_PUTTED_IN = 1;
    public static final int REASON_SELF_KICKED = 2;
    public static final int REASON_EXPELLED = 3;
    public static final int REASON_TIMEOUT = 4;
    public static final int REASON_HAS_JOINED = 5;
    public static final int REASON_ALL_KICK = 6;

    /**
     * The private constructor makes this the only instance; the static constants themselves need
     * none.
     */
    public static final NEWaitingRoomConstants INSTANCE = new NEWaitingRoomConstants();
}
