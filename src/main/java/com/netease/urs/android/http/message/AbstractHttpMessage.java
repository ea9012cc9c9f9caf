/*
 * Implements HttpMessage by passing every call to one HeaderGroup, which keeps headers in
 * insertion order, allows duplicates and matches names without regard to case.
 */
package com.netease.urs.android.http.message;

import com.netease.urs.android.http.Header;
import com.netease.urs.android.http.HttpMessage;

import java.util.List;

public abstract class AbstractHttpMessage implements HttpMessage {
    /**
     * Protected and non-final, so subclasses can reach or replace the group directly.
     */
    protected HeaderGroup headergroup = new HeaderGroup();

    @Override
    public void addHeader(Header header) {
        headergroup.addHeader(header);
    }

    @Override
    public void addHeader(String name, String value) {
        // Wraps the pair in a BasicHttpHeader; an existing header of the same name is kept, not
        // replaced.
        headergroup.addHeader(new BasicHttpHeader(name, value));
    }

    @Override
    public void removeHeader(Header header) {
        headergroup.removeHeader(header);
    }

    @Override
    public void setHeaders(List<Header> headers) {
        headergroup.setHeaders(headers);
    }

    @Override
    public Header getFirstHeader(String name) {
        return headergroup.getFirstHeader(name);
    }

    @Override
    public List<Header> getHeaders(String name) {
        return headergroup.getHeaders(name);
    }

    @Override
    public Header getLastHeader(String name) {
        return headergroup.getLastHeader(name);
    }

    @Override
    public List<Header> getAllHeaders() {
        // Returns a copy, so changing it leaves this message's headers untouched.
        return headergroup.getAllHeaders();
    }
}
