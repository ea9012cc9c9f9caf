/*
 * Static factory for HTTP communication builders. Its static initializer runs once, on first use
 * of the class. It routes ParameterUtils' JSON conversion through SJson and builds one shared
 * default HttpConfig: utf-8, 3-second connect and read timeouts, and UrsHostnameVerifier. sync and
 * unityAsync attach a UnityJsonReader, while the other async factories leave the reader to the
 * builder.
 */
package com.netease.urs.unity.core.http;

import com.netease.urs.android.http.HttpConfig;
import com.netease.urs.android.http.utils.parameter.ParameterUtils;
import com.netease.urs.android.http.utils.parameter.library.JsonConverter;
import com.netease.urs.unity.core.expose.MethodReserved;
import com.netease.urs.unity.core.expose.URSAPI;
import com.netease.urs.unity.core.http.comms.AsyncCommsBuilder;
import com.netease.urs.unity.core.http.comms.SyncCommsBuilder;
import com.netease.urs.unity.core.http.reader.UnityJsonReader;
import com.netease.urs.unity.core.util.json.SJson;

import java.util.concurrent.TimeUnit;

/**
 * 构造http通信
 */
public class URSHttp implements MethodReserved {

	private static HttpConfig defaultHttpConfig;
	static {
		ParameterUtils.setJsonConverter(new JsonConverter() {

			@Override
			public String toJson(Object object) {
				return SJson.toJson(object);
			}
		});
		// TimeUnit gives 3000 ms for each timeout, and the cast to int loses nothing at that size.
		defaultHttpConfig = new HttpConfig().setCharset(ResponseReader.DEFAULT_CHARSET)
				.setConnectTimeout((int) TimeUnit.SECONDS.toMillis(3))
				.setReadTimeout((int) TimeUnit.SECONDS.toMillis(3)).setHttpsHostnameVerify(new UrsHostnameVerifier());
	}

	/**
	 * 构造异步通信
	 */
	public static AsyncCommsBuilder async() {
		return new AsyncCommsBuilder();
	}

	/**
	 * 构造异步通信
	 */
	public static AsyncCommsBuilder async(AsyncHttpComms.AsyncCommsCallback respCallback) {
		return new AsyncCommsBuilder(respCallback);
	}

	/**
	 * 构造异步通信
	 */
	public static AsyncCommsBuilder async(URSAPI api, AsyncHttpComms.AsyncCommsCallback respCallback) {
		return new AsyncCommsBuilder(api, respCallback);
	}

	/**
	 * 构造异步通信
	 */
	public static AsyncCommsBuilder async(int policy, AsyncHttpComms.AsyncCommsCallback respCallback) {
		return new AsyncCommsBuilder(policy, respCallback);
	}

	public static HttpConfig getDefaultHttpConfig() {
		return defaultHttpConfig;
	}

	/**
	 * Prefixes a header name with a fixed marker, so "Token" becomes "#*URS_LHNP*#Token".
	 */
	public static String getLocalHeaderName(String origin) {
		return "#*URS_LHNP*#" + origin;
	}

	/**
	 * 构造同步通信
	 */
	public static SyncCommsBuilder sync() {
		// Each call returns a new builder with its own new UnityJsonReader.
		return new SyncCommsBuilder().setResponseReader(new UnityJsonReader());
	}

	/**
	 * 构造通用Unity返回值异步通信
	 */
	public static AsyncCommsBuilder unityAsync(URSAPI api, AsyncHttpComms.AsyncCommsCallback respCallback) {
		// Same as async(api, respCallback), but with a UnityJsonReader set on the returned
		// builder.
		return new AsyncCommsBuilder(api, respCallback)
				.setResponseReader(new UnityJsonReader());
	}

}
