package com.netease.lava.nertc.sdk;

/** Features whose support can be queried. */
public enum NERtcFeatureType {
    VIRTUAL_BACKGROUND,
    SUPER_RESOLUTION,
    VIDEO_CORRECTION
}
