/*
 * Unchecked wrapper for a failure during parameter serialization.
 */
package com.netease.urs.android.http.utils.parameter;

public class ParameterSerializeException extends RuntimeException {
    public ParameterSerializeException(Throwable cause) {
        super(cause);
    }
}
