package com.netease.lava.nertc.sdk.stats;

import java.util.ArrayList;

/** Video receiving statistics of one remote user. */
public class NERtcVideoRecvStats {
    public long uid;
    public final ArrayList<NERtcVideoLayerRecvStats> layers = new ArrayList<>();
}
