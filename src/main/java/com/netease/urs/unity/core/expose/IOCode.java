package com.netease.urs.unity.core.expose;

public class IOCode {
	
	/**
	 * The codes below repeat 1000 as a literal, so changing BASE does not move them.
	 */
	static final int BASE= 1000;
	
	public static final int URL_INVALID = 1000+1;
	public static final int CHARSET_INVALID = 1000+2;
	
	public static final int INVALID_PARAMS = 1000+3;
	public static final int JSON_EXCEPTION = 1000+4;
	/**
	 * 1005 and 1009 to 1019 are not assigned here.
	 */
	public static final int ENCRYPTION_ERROR = 1000+6;
	public static final int DECRYPTION_ERROR = 1000+7;
	public static final int ENCRYPTION_PARAM_ERROR = 1000+8;
	
	/**
	 * 响应类型不正常
	 */
	public static final int INVALID_RESPONSE_TYPE = 1000+20;
	public static final int EMPTY_RESPONSE = 1000+22;
	public static final int INVALID_RESPONSE = 1000+23;
}
