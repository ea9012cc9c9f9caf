/*
 * Groups local video send statistics per layer in a final list that starts empty and is never
 * null.
 */
package com.netease.lava.nertc.sdk.stats;

import java.util.ArrayList;

/** Local video sending statistics. */
public class NERtcVideoSendStats {
    public final ArrayList<NERtcVideoLayerSendStats> videoLayers = new ArrayList<>();
}
