/*
 * Base for requests: a parsed URL, headers inherited from AbstractHttpMessage, the method chosen
 * by the subclass, and a header-print flag.
 */
package com.netease.urs.android.http;

import com.netease.urs.android.http.message.AbstractHttpMessage;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class HttpRequest extends AbstractHttpMessage {
    private URL url;
    private boolean headerPrint;

    protected HttpRequest(String url) {
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            // A malformed URL string becomes the unchecked URLInvalidException, so subclass
            // constructors need no throws clause.
            throw new URLInvalidException("invalid url: " + url);
        }
    }

    public abstract HttpMethod getMethod();

    public URL getURL() {
        return url;
    }

    public void setURL(URL url) {
        this.url = url;
    }

    /**
     * Returns this so it can be chained onto construction; the flag starts false.
     */
    public HttpRequest enableHeaderPrint() {
        headerPrint = true;
        return this;
    }

    public boolean isHeaderPrint() {
        return headerPrint;
    }
}
