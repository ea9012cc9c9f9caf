/*
 * Checks app ids: an id is valid only when it is non-empty and has at least 16 characters.
 */
package com.netease.urs.unity.core.util;

import android.text.TextUtils;

import com.netease.urs.android.http.Reserved;

public class SdkUtils implements Reserved {
	
	private static final int MIN_URS_ID_KEY_LEN = 16;
	
	public static boolean validateAppId(String appId){
		return !TextUtils.isEmpty(appId)&&appId.length()>=MIN_URS_ID_KEY_LEN;
	}

}
