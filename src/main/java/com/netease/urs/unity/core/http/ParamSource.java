/*
 * Takes a result together with the URSAPI call it belongs to.
 */
package com.netease.urs.unity.core.http;

import com.netease.urs.unity.core.expose.URSAPI;

public interface ParamSource {
    void applyTaskResult(URSAPI api, Object result);
}
