/*
 * Declares how a response is turned into an untyped value, given the builder that issued it, plus
 * a separate lookup for a business error. DEFAULT_CHARSET is also the charset of URSHttp's default
 * config.
 */
package com.netease.urs.unity.core.http;

import com.netease.urs.android.http.HttpResponse;
import com.netease.urs.android.http.Reserved;
import com.netease.urs.unity.core.http.comms.HttpCommsBuilder;

/**
 * http结果读取器<br>
 *
 */
public interface ResponseReader extends Reserved {
	
	public static final String DEFAULT_CHARSET = "utf-8";

	public Object findBizError(HttpResponse response);

	public Object read(HttpCommsBuilder<?, ?> commsBuilder, HttpResponse response);

}
