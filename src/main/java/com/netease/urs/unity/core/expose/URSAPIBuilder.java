/*
 * Collects the options for a login API instance through chainable setters: callback, tag, config,
 * progress listener, minimum interval and an error-interception flag. build then hands the context
 * and the builder itself to LoginAPIImpl. config also derives the SdkErrorTraceInfo, so that value
 * stays null until config is called.
 */
package com.netease.urs.unity.core.expose;

import android.content.Context;

import com.netease.urs.unity.core.INELoginAPI;
import com.netease.urs.unity.core.LoginAPIImpl;
import com.netease.urs.unity.core.NEConfig;
import com.netease.urs.unity.core.util.SdkErrorTraceInfo;

import java.util.concurrent.TimeUnit;

/**
 * URS API构建者
 */
public class URSAPIBuilder {

	private final Context appContext;

	private URSAPICallback callback;

	private Object tag;
	private NEConfig config;
	private SdkErrorTraceInfo errorTraceInfo;

	private boolean isInterruptErrorDisallowed;
	private Progress progress;

	private int minInterval;

	public URSAPIBuilder(Context appContext) {
		this(appContext, null);
	}

	public URSAPIBuilder(Context appContext, URSAPICallback callback) {
		this.appContext = appContext;
		this.callback = callback;
	}

	public URSAPIBuilder config(NEConfig config) {
		// Trace info is rebuilt from each config passed in, keeping the two in step.
		this.errorTraceInfo = new SdkErrorTraceInfo(config);
		this.config = config;
		return this;
	}

	public INELoginAPI build() {
		return new LoginAPIImpl(appContext, this);
	}

	public URSAPICallback getCallback() {
		return callback;
	}

	public Object getTag() {
		return tag;
	}

	public URSAPIBuilder setTag(Object tag) {
		this.tag = tag;
		return this;
	}

	/**
	 * 禁止拦截错误
	 */
	public URSAPIBuilder disallowInterceptError() {
		this.isInterruptErrorDisallowed = true;
		return this;
	}

	public void setCallback(URSAPICallback callback) {
		this.callback = callback;
	}

	public NEConfig getConfig() {
		return config;
	}

	public SdkErrorTraceInfo getErrorTraceInfo() {
		return errorTraceInfo;
	}

	public boolean isInterruptErrorDisallowed() {
		return isInterruptErrorDisallowed;
	}

	public Progress getProgress() {
		return progress;
	}
	
	public URSAPIBuilder setProgress(Progress progress) {
		this.progress = progress;
		return this;
	}

    /**
     * 设置最小的间隔（以毫秒保存）
     */
	public URSAPIBuilder setMinInterval(int interval, TimeUnit unit){
		// Stored in milliseconds as int, e.g. (2, SECONDS) becomes 2000; the long from toMillis is
		// narrowed, so spans beyond about 24.8 days lose their high bits.
		this.minInterval = (int) unit.toMillis(interval);
		return this;
	}
	
	public int getMinInterval(){
		return this.minInterval;
	}

}
