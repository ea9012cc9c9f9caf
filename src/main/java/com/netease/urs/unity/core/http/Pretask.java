package com.netease.urs.unity.core.http;

import com.netease.urs.unity.core.expose.URSAPI;

/**
 * Work run before a request whose result goes into the request's params.
 */
public interface Pretask {
    Object runTask();

    URSAPI getTaskKey();

    URSAPI getAPI();
}
