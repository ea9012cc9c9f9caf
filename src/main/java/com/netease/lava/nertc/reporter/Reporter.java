/*
 * Contract for one report: its event name, preparation, JSON fields, an optional multipart file
 * section, cleanup, and the report call that starts it all.
 */
package com.netease.lava.nertc.reporter;

import java.io.OutputStream;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public interface Reporter {
    String eventName();

    void prepare();

    void addEventFiled(JSONObject jsonObject);

    void addQuotasFiled(JSONObject jsonObject) throws JSONException;

    void addFilePart(PrintWriter writer, OutputStream outputStream);

    void dispose();

    void report();
}
