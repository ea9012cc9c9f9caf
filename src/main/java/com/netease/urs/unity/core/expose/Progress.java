/*
 * Callback with a parameterless onProgress and an onDone carrying a success flag.
 */
package com.netease.urs.unity.core.expose;

/**
 * 进度回调
 */
public interface Progress {

	void onProgress();

	void onDone(boolean success);

}
