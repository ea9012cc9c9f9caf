/*
 * A StringEntity sent as application/json in utf-8; a Json model supplies its own text, and any
 * other object its String.valueOf text.
 */
package com.netease.urs.android.http.entity;

import com.netease.urs.android.http.Json;

public class JsonEntity extends StringEntity {
    public JsonEntity(Json json) {
        this(json.toJson());
    }

    public JsonEntity(Object model) {
        this(model instanceof Json ? ((Json) model).toJson() : String.valueOf(model));
    }

    public JsonEntity(String json) {
        super(json, "application/json", "utf-8");
    }
}
