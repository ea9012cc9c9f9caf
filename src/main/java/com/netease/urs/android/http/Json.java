package com.netease.urs.android.http;

/**
 * A request body that serializes itself as JSON text.
 */
public interface Json {
    String toJson();
}
