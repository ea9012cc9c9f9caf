/*
 * Carries the remote uid, source id and stream type for a first received video frame that
 * completed, and writes them as event JSON for the cycle reporter.
 */
package com.netease.lava.nertc.reporter.network;

import android.text.TextUtils;
import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.report.CycleEventReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstRecvVideoFrameCompleteEvent extends AbsEvent {

    private final long remoteUid;
    private final String sourceID;
    private final String streamType;

    public FirstRecvVideoFrameCompleteEvent(long remoteUid, String sourceID, String streamType) {
        this.remoteUid = remoteUid;
        this.sourceID = sourceID;
        this.streamType = streamType;
    }

    @Override
    public void extraJson(JSONObject jsonObject) throws JSONException {
        // The uid is written as a string here, not as a number. A null or empty source id or
        // stream type is left out.
        jsonObject.put("remote_uid", String.valueOf(remoteUid));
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
}
