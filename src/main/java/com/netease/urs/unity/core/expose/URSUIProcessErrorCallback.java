package com.netease.urs.unity.core.expose;

/**
 * Decides per error whether URS processing takes over, given the scene and extra data.
 */
public interface URSUIProcessErrorCallback {

    /**
     * 是否由 URS 处理此错误
     * 
     * @param api 当前的API
     */
    boolean shouldURSProcessError(URSAPI api, int type, int code, String scene, Object data,
            Object callbackExtra);

}
