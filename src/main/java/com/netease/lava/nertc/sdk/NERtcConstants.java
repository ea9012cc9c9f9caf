/*
 * Defines int codes for connection types, running from 0 for unknown to 8 for none.
 */
package com.netease.lava.nertc.sdk;

/** SDK constants. */
public class NERtcConstants {

    /** Network connection types reported by onConnectionTypeChanged. */
    public static class ConnectionType {
        public static final int CONNECTION_UNKNOWN = 0;
        public static final int CONNECTION_ETHERNET = 1;
        public static final int CONNECTION_WIFI = 2;
        public static final int CONNECTION_2G = 3;
        public static final int CONNECTION_3G = 4;
        public static final int CONNECTION_4G = 5;
        public static final int CONNECTION_5G = 6;
        public static final int CONNECTION_BLUETOOTH = 7;
        /**
         * No connection is 8, not 0, so a zero code means the type is unknown rather than that the
         * device is offline.
         */
        public static final int CONNECTION_NONE = 8;
    }
}
