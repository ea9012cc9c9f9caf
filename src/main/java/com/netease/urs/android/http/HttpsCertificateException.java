/*
 * An SSLException subtype built from a reason message.
 */
package com.netease.urs.android.http;

import javax.net.ssl.SSLException;

public class HttpsCertificateException extends SSLException {
    public HttpsCertificateException(String reason) {
        super(reason);
    }
}
