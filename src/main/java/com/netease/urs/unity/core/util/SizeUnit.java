/*
 * Converts a size in B, KB or MB to bytes in steps of 1024; KB.toBytes(1.5f) gives 1536.
 */
package com.netease.urs.unity.core.util;

public enum SizeUnit {
    B(1), KB(1024), MB(1024 * 1024);

    private final long bytes;

    SizeUnit(long bytes) {
        this.bytes = bytes;
    }

    public float toBytes(float size) {
        return size * bytes;
    }
}
