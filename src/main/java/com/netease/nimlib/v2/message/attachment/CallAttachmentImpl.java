/*
 * Call record attached to a message: a type, a channel id, a status and a list of per-account
 * durations, turned into JSON text by getRaw on request. Values come from the four-argument
 * constructor. With the no-argument constructor they stay at 0 and null, since nothing else writes
 * them.
 */
package com.netease.nimlib.v2.message.attachment;

import com.netease.nimlib.log.core.util.LogUtil;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageCallAttachment;
import com.netease.nimlib.sdk.v2.message.model.V2NIMMessageCallDuration;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallAttachmentImpl implements V2NIMMessageCallAttachment {

    private int type;

    private String channelId;

    private int status;

    /**
     * Stored by reference as passed and may be null.
     */
    private List<V2NIMMessageCallDuration> durations;

    public CallAttachmentImpl() {}

    public CallAttachmentImpl(int type, String channelId, int status, List<V2NIMMessageCallDuration> durations) {
        this.type = type;
        this.channelId = channelId;
        this.status = status;
        this.durations = durations;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public List<V2NIMMessageCallDuration> getDurations() {
        return durations;
    }

    @Override
    public String getRaw() {
        // Builds a new JSON object on every call, with keys type, channelId, status and durations.
        // Each entry of durations is an object with accid and duration.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            // With org.json, putting a null value removes the key, so a null channelId leaves
            // channelId out of the output.
            jsonObject.put("channelId", channelId);
            jsonObject.put("status", status);
            JSONArray durationsArray = new JSONArray();
            // A null list still produces an empty durations array instead of omitting the key.
            if (durations != null) {
                for (V2NIMMessageCallDuration duration : durations) {
                    JSONObject durationObj = new JSONObject();
                    durationObj.put("accid", duration.getAccountId());
                    durationObj.put("duration", duration.getDuration());
                    durationsArray.put(durationObj);
                }
            }
            jsonObject.put("durations", durationsArray);
        } catch (Throwable e) {
            LogUtil.error("V2NIMMessageCallAttachment",
                    "getRaw exception, e=" + e.getMessage());
        }
        return jsonObject.toString();
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public int getType() {
        return type;
    }
}
