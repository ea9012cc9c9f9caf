/*
 * Groups local audio send statistics per layer in a final list that starts empty and is never
 * null.
 */
package com.netease.lava.nertc.sdk.stats;

import java.util.ArrayList;

/** Local audio sending statistics. */
public class NERtcAudioSendStats {
    public final ArrayList<NERtcAudioLayerSendStats> audioLayers = new ArrayList<>();
}
