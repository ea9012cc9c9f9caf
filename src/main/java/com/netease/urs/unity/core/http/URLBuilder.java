package com.netease.urs.unity.core.http;

import com.netease.urs.android.http.Reserved;

/**
 * Maps a URL string to its plain and HTTPS forms, leaving both rewritings to implementations.
 */
public interface URLBuilder extends Reserved{

	public String getHttpsURL(String url);

	public String getURL(String url);

												
}
