// Stand-in for the IM SDK's JSON check (shrunk name z_2 in this package).
package com.netease.nimlib.o;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCheck {
    private JsonCheck() {
    }

    /** Whether the text is a JSON object. */
    public static boolean isJson(String text) {
        if (text == null) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
