/*
 * Wraps another URSException and keeps the URSAPI read from the pretask at construction time; a
 * null pretask fails inside the constructor.
 */
package com.netease.urs.unity.core.http;

import com.netease.urs.unity.core.expose.URSAPI;
import com.netease.urs.unity.core.expose.URSException;

/**
 * 前置任务异常
 *
 *         描述:
 *         1.存储抛出前置任务的URSAPI，便于调用处可以引用
 */
public class PretaskException extends URSException {

    private URSAPI api;

    public PretaskException(Pretask pretask, URSException origin) {
        super(origin);
        this.api = pretask.getAPI();
    }

    public URSAPI getAPI() {
        return api;
    }
}
