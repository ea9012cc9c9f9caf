package com.netease.lava.nertc.sdk.stats;

/** Network quality of one user. */
public class NERtcNetworkQualityInfo {
    public long userId;
    public int upStatus;
    public int downStatus;
}
