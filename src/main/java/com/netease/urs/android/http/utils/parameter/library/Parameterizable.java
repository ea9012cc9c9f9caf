/*
 * Declares one boolean method, addNullValue.
 */
package com.netease.urs.android.http.utils.parameter.library;

public interface Parameterizable {
    boolean addNullValue();
}
