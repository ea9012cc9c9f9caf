/*
 * Callback for results with no value: the Unit result is dropped and the no-argument onSuccess
 * runs.
 */
package com.netease.yunxin.kit.roomkit.api;

import kotlin.Unit;

/**
 * 简单回调，不需要回传具体的结果。
 *
 */
public abstract class NEUnitCallback extends NECallback2<Unit> {
    /**
     * 回调成功的方法。
     *
     */
    public void onSuccess() {

    }

    /**
     * Final, so subclasses override onSuccess() instead.
     */
    @Override
    public final void onSuccess(Unit param) {
        onSuccess();
    }
}
