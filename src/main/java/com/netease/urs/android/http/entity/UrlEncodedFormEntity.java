/*
 * A form body: pairs are joined as name=value with & between them and percent-encoded in the given
 * charset.
 */
package com.netease.urs.android.http.entity;

import com.netease.urs.android.http.NameValuePair;

import java.net.URLEncoder;
import java.util.List;

public class UrlEncodedFormEntity extends StringEntity {
    public UrlEncodedFormEntity(List<? extends NameValuePair> params, String charset) {
        super(format(params, charset), "application/x-www-form-urlencoded", charset);
    }

    public static String format(List<? extends NameValuePair> params, String charset) {
        StringBuilder sb = new StringBuilder();
        try {
            // An empty list yields an empty string, so the body has zero bytes.
            for (NameValuePair p : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder turns a space into + and a null value gives an empty right side; a=1
                // x and b=null become a=1+x&b=.
                sb.append(URLEncoder.encode(p.getName(), charset)).append('=')
                        .append(p.getValue() == null ? "" : URLEncoder.encode(p.getValue(), charset));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // An unknown charset name surfaces as the unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        return sb.toString();
    }
}
