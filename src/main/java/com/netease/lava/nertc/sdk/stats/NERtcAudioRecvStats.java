package com.netease.lava.nertc.sdk.stats;

import java.util.ArrayList;

/** Audio receiving statistics of one remote user. */
public class NERtcAudioRecvStats {
    public long uid;
    public final ArrayList<NERtcAudioLayerRecvStats> layers = new ArrayList<>();
}
