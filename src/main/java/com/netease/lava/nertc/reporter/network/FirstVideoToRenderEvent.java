/*
 * Carries the remote uid, source id, stream type and an elapsed time for the first video sent to
 * render, and writes them as event JSON for the cycle reporter.
 */
package com.netease.lava.nertc.reporter.network;

import android.text.TextUtils;
import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.report.CycleEventReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstVideoToRenderEvent extends AbsEvent {

    private final long remoteUid;
    private final String sourceId;
    private final long elapsedTime;
    private final String streamType;

    public FirstVideoToRenderEvent(long remoteUid, String sourceId, long elapsedTime, String streamType) {
        this.remoteUid = remoteUid;
        this.sourceId = sourceId;
        this.elapsedTime = elapsedTime;
        this.streamType = streamType;
    }

    @Override
    public void extraJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("remote_uid", String.valueOf(remoteUid));
        // elapsed_time is numeric and always written, even when 0. Only source_id and streamType
        // are optional.
        jsonObject.put("elapsed_time", elapsedTime);
        if (!TextUtils.isEmpty(sourceId)) {
            jsonObject.put("source_id", sourceId);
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
