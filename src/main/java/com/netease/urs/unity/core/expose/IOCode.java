/*
 * IO error codes, each BASE 1000 plus an offset: 1001 to 1004, 1006 to 1008, then 1020, 1022 and
 * 1023; URSException.from assigns several of them by exception class.
 */
package com.netease.urs.unity.core.expose;

public class IOCode {
	
	static final int BASE= 1000;
	
	public static final int URL_INVALID = BASE+1;
	public static final int CHARSET_INVALID = BASE+2;
	
	public static final int INVALID_PARAMS = BASE+3;
	public static final int JSON_EXCEPTION = BASE+4;
	public static final int ENCRYPTION_ERROR = BASE+6;
	public static final int DECRYPTION_ERROR = BASE+7;
	public static final int ENCRYPTION_PARAM_ERROR = BASE+8;
	
	/**
	 * 响应类型不正常
	 */
	public static final int INVALID_RESPONSE_TYPE = BASE+20;
	public static final int EMPTY_RESPONSE = BASE+22;
	public static final int INVALID_RESPONSE = BASE+23;
}
