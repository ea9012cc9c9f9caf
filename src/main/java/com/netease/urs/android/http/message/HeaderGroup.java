/*
 * An ordered list of headers that allows duplicates; every lookup compares names ignoring case.
 */
package com.netease.urs.android.http.message;

import com.netease.urs.android.http.Header;

import java.util.ArrayList;
import java.util.List;

public class HeaderGroup {
    private final List<Header> headers = new ArrayList<>();

    public void addHeader(Header header) {
        // A null header is dropped without error.
        if (header != null) {
            headers.add(header);
        }
    }

    public void removeHeader(Header header) {
        // Removes only the first equal element; BasicHttpHeader does not override equals, so for
        // it this matches by identity.
        headers.remove(header);
    }

    public void setHeaders(List<Header> list) {
        headers.clear();
        if (list != null) {
            headers.addAll(list);
        }
    }

    /**
     * With headers X-A: 1 then x-a: 2, getFirstHeader("X-A") gives 1 and getLastHeader gives 2; no
     * match gives null.
     */
    public Header getFirstHeader(String name) {
        for (Header h : headers) {
            if (h.getName().equalsIgnoreCase(name)) {
                return h;
            }
        }
        return null;
    }

    public Header getLastHeader(String name) {
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (headers.get(i).getName().equalsIgnoreCase(name)) {
                return headers.get(i);
            }
        }
        return null;
    }

    public List<Header> getHeaders(String name) {
        // Returns a new list, empty when nothing matches, never null.
        List<Header> out = new ArrayList<>();
        for (Header h : headers) {
            if (h.getName().equalsIgnoreCase(name)) {
                out.add(h);
            }
        }
        return out;
    }

    public List<Header> getAllHeaders() {
        // A copy, so callers can change it freely.
        return new ArrayList<>(headers);
    }
}
