/*
 * Accepts the raw text of a response.
 */
package com.netease.urs.unity.core.library;

public interface RawResponseHolder {
    void setRawResponse(String raw);
}
