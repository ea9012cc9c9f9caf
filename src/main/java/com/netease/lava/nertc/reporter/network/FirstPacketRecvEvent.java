/*
 * Builds and reports an analytics event for the first packet received from a remote user. Each of
 * the three static commit overloads builds a private instance and hands it to the plugin manager's
 * reportEvent. extraJson always writes the media type and remote id, and adds source and stream
 * type only when they are non-empty. When a positive ts was given, getTime and getTimeNS return it
 * instead of the base-class time.
 */
package com.netease.lava.nertc.reporter.network;

import android.text.TextUtils;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.report.CycleEventReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstPacketRecvEvent extends AbsEvent {

    private int mediaType;
    private long remoteId;
    private String sourceID;
    private String streamType;
    private long ts;

    /**
     * This is the only overload that sets ts; the other two pass 0, so their events keep the
     * base-class time.
     */
    public static void commit(int mediaType, long remoteId, long ts, PluginManager pluginManager) {
        FirstPacketRecvEvent event = new FirstPacketRecvEvent(mediaType, remoteId, null, null, ts);
        pluginManager.reportEvent(event);
    }

    public static void commit(int mediaType, long remoteId, String sourceID, PluginManager pluginManager) {
        FirstPacketRecvEvent event = new FirstPacketRecvEvent(mediaType, remoteId, sourceID, null, 0);
        pluginManager.reportEvent(event);
    }

    public static void commit(int mediaType, long remoteId, String sourceID, String streamType, PluginManager pluginManager) {
        FirstPacketRecvEvent event = new FirstPacketRecvEvent(mediaType, remoteId, sourceID, streamType, 0);
        pluginManager.reportEvent(event);
    }

    private FirstPacketRecvEvent(int mediaType, long remoteId, String sourceID, String streamType, long ts) {
        this.mediaType = mediaType;
        this.remoteId = remoteId;
        this.sourceID = sourceID;
        this.ts = ts;
        this.streamType = streamType;
    }

    @Override
    public void extraJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("media_type", mediaType);
        jsonObject.put("pull_uid", remoteId);
        if (!TextUtils.isEmpty(sourceID)) {
            jsonObject.put("source_id", sourceID);
        }
        if (!TextUtils.isEmpty(streamType)) {
            jsonObject.put("streamType", streamType);
        }
    }

    @Override
    public Class reportClass() {
        return CycleEventReporter.class;
    }

    @Override
    public long getTime() {
        // A ts of 0 or below falls back to the base time.
        if (ts > 0) {
            return ts;
        }
        return super.getTime();
    }

    @Override
    public long getTimeNS() {
        if (ts > 0) {
            // ts is scaled by one million, so a ts of 1500 gives 1,500,000,000 here while getTime
            // returns 1500.
            return ts * 1000000L;
        }
        return super.getTimeNS();
    }
}
