/*
 * Concrete envelope that adds no parsing, for calls that need only the code, the message and the
 * data.
 */
package com.netease.urs.unity.core.http.impl.response;

public class UnityDefaultHttpResponse extends UnityAbsHttpResponse{

    public UnityDefaultHttpResponse(){
        super();
    }
}
