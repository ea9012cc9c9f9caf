/*
 * Reports an ICE message with a user id and error code through the immediate reporter. The static
 * commit builds the private instance and passes it straight to the plugin manager.
 */
package com.netease.lava.nertc.reporter.network;

import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.report.ImmediatelyEventReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfoEvent extends AbsEvent {

    private String iceMessage;
    private long userId;
    private int errCode;

    public static void commit(String ice_message, long user_id, int err_code, PluginManager pluginManager) {
        MediaInfoEvent event = new MediaInfoEvent(ice_message, user_id, err_code);
        pluginManager.reportEvent(event);
    }

    private MediaInfoEvent(String iceMessage, long userId, int err_code) {
        this.iceMessage = iceMessage;
        this.userId = userId;
        this.errCode = err_code;
    }

    @Override
    public void extraJson(JSONObject jsonObject) throws JSONException {
        // iceMessage must be the text of a JSON object, because it is nested as an object rather
        // than a string. Parsing comes first, so if it throws JSONException none of the three keys
        // is added.
        JSONObject ice_message = new JSONObject(iceMessage);
        jsonObject.put("ice_message", ice_message);
        jsonObject.put("user_id", userId);
        jsonObject.put("err_code", errCode);
    }

    @Override
    public Class reportClass() {
        return ImmediatelyEventReporter.class;
    }
}
