/*
 * Builds a JSON result string with code, msg, type and param keys. A null param becomes an empty
 * object, so the param key is always present.
 */
package com.netease.yunxin.login;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {

    public static String generateResult(int code, int type, String msg, JSONObject param) {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("code", code);
            // putOpt skips a null msg, leaving no msg key.
            object.putOpt("msg", msg);
            object.putOpt("type", type);
            if (param != null) {
                object.putOpt("param", param);
            } else {
                object.putOpt("param", new JSONObject());
            }
        } catch (JSONException exception) {

        }
        return object.toString();
    }
}
