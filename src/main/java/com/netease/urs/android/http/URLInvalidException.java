/*
 * Unchecked error HttpRequest throws when its URL string does not parse.
 */
package com.netease.urs.android.http;

public class URLInvalidException extends RuntimeException {
    public URLInvalidException(String message) {
        super(message);
    }
}
