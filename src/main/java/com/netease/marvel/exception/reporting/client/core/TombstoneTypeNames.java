package com.netease.marvel.exception.reporting.client.core;

/**
 * tombstone type string
 */
public final class TombstoneTypeNames {

    /**
     * get tombstone type string names
     * @param type tombstone type
     * @return string names
     */
    public static String typeName(int type) {
        // Codes match getType: 2 Java, 3 native, 4 ANR. Any other code returns the string "null".
        return type == 1 ? "UNKNOWN"
                : type == 2 ? "JAVA_CRASH"
                : type == 3 ? "NATIVE_CRASH"
                : type == 4 ? "ANR"
                : "null";
    }
}
