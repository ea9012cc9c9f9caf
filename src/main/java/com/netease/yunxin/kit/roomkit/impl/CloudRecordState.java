/*
 * String values for a cloud recording state, open or close; the private constructor leaves
 * INSTANCE as the only instance.
 */
package com.netease.yunxin.kit.roomkit.impl;

public final class CloudRecordState {

    public static final String OPEN = "open";
    public static final String CLOSE = "close";

    private CloudRecordState() {

    }

    public static final CloudRecordState INSTANCE = new CloudRecordState();
}
