package com.netease.lava.nertc.sdk.video;

/** Screen-share encoding settings. */
public class NERtcScreenConfig extends NERtcEncodeConfig {

    /** The order gives the engine's values: 0 motion, 1 details. */
    public enum NERtcSubStreamContentPrefer { CONTENT_PREFER_MOTION, CONTENT_PREFER_DETAILS }

    public int videoProfile = 2;
    public NERtcSubStreamContentPrefer contentPrefer = NERtcSubStreamContentPrefer.CONTENT_PREFER_MOTION;
}
