/*
 * Two success status values, 200 and 201, as interface constants.
 */
package com.netease.urs.unity.core.expose;

public interface BizCode {
	
	/**
	 * 接口返回成功状态码
	 */
	static final int SUCCESS_0 = 200;
	static final int SUCCESS = 201;

}
