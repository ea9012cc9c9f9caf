package com.netease.yunxin.kit.roomkit.api;

/** A room controller; isSupported tells whether the room was created with its feature. */
public interface NEBaseController {
    boolean isSupported();

    void destroy();
}
