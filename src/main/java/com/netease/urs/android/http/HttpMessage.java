/*
 * Header operations shared by requests and responses; in AbstractHttpMessage, lookups by name
 * ignore case and duplicates are kept.
 */
package com.netease.urs.android.http;

import java.util.List;

public interface HttpMessage {
    void addHeader(Header header);

    void addHeader(String name, String value);

    void removeHeader(Header header);

    void setHeaders(List<Header> headers);

    Header getFirstHeader(String name);

    List<Header> getHeaders(String name);

    Header getLastHeader(String name);

    List<Header> getAllHeaders();
}
