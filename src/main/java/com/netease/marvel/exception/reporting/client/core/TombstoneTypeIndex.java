package com.netease.marvel.exception.reporting.client.core;

/**
 * Tombstone type 枚举
 */
public final class TombstoneTypeIndex {

    /**
     * convert a 1-based tombstone type to its 0-based index
     * @param index the tombstone type, must not be 0
     * @return the index
     */
    public static int decrement(int index) {
        // Maps type 1..4 to 0..3, e.g. 4 becomes 3. throw null raises NullPointerException for 0;
        // negative input passes through.
        if (index == 0) throw null;
        return index - 1;
    }


    /**
     * tombstone type unknown
     */
    private static final int TYPE_UNKNOWN = 0x01;

    /**
     * tombstone type Java crash
     */
    private static final int TYPE_JAVA_CRASH = 0x02;

    /**
     * tombstone type Native crash
     */
    private static final int TYPE_NATIVE_CRASH = 0x03;

    /**
     * tombstone type ANR
     */
    private static final int TYPE_ANR = 0x04;

    /**
     * typeIds[i] equals i + 1, so typeIds[decrement(t)] gives back t for t from 1 to 4.
     */
    public static final int[] typeIds = {
            TYPE_UNKNOWN,
            TYPE_JAVA_CRASH,
            TYPE_NATIVE_CRASH,
            TYPE_ANR
    };

}
