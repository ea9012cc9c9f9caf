/*
 * Holds the status code, header text, last-modified value and body bytes of an HTTP response, and
 * hands each of them to native code through an annotated getter.
 */
package com.netease.yunxin.lite.util.http;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class HttpStackResponse {

    public String headers;

    public long lastModified;

    public int code;

    /**
     * Starts as an empty array, so a response whose body was never set gives zero bytes rather
     * than null.
     */
    public byte[] result = new byte[0];

    @Override
    public String toString(){
        return "code:"+code+", res:"+result;
    }

    @CalledByNative
    @Keep
    public int getCode() {
        return code;
    }

    @CalledByNative
    @Keep
    public String getHeaderFields() {
        return headers;
    }

    @CalledByNative
    @Keep
    public long getLastModified() {
        return lastModified;
    }

    @CalledByNative
    @Keep
    public byte[] getResult() {
        return result;
    }
}
